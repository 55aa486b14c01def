package unnamed

/**
 * The dispatcher is resolved once, on first access to this object.
 */
object DispatcherHolder {
    @JvmField
    val dispatcher: Dispatcher

    init {
        // Touch the registry so it is initialized first
        DispatcherRegistry.instance
        dispatcher = SharedDefaults2.mainDispatcher
    }
}
