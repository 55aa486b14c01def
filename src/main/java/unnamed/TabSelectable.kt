package unnamed

/** A view that shows whether the tab it stands for is the selected one. */
interface TabSelectable {
    fun onTabSelected(tag: String)
}
