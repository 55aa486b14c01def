package unnamed

object AppDefaults {
    val uiDispatcher: UiDispatcher

    init {
        // Makes sure the dispatcher set is initialized before the UI dispatcher is read
        DispatcherSet.instance
        // Read once when AppDefaults is first accessed and not read again afterwards.
        uiDispatcher = UiDispatcherLoader.dispatcher
    }
}
