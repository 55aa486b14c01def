package unnamed

/** Holds the [TabListener] that a bottom bar view reports to. */
class TabHolder {
    @JvmField
    var listener: TabListener? = null
}
