package unnamed

/** Told which bottom bar tab is current after each navigation. */
interface NavigationListener {
    fun setCurrentTag(tag: String) {}
}
