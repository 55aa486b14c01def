package unnamed

/** A screen whose toolbar the fragments it hosts may set. */
interface ToolbarHost {
    fun setToolbarTitle(title: String)

    fun setBackEnabled(enabled: Boolean)
}
