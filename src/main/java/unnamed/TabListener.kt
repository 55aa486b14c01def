package unnamed

/** Receives the bottom bar's tab choices and tells the registered views which tab is selected. */
interface TabListener {
    fun register(selectable: TabSelectable)
    fun navigateTo(tag: String)
    fun selectTag(tag: String)
}
