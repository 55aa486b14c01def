package unnamed

/**
 * An activity that hosts the app's toolbar: its components, badge, title and elevation.
 */
interface BottomNavHost {
    fun setComponentProvider(provider: ActivitySourceProvider?)
    fun updatePlusBadge()
    fun setToolbarTitle(title: String)
    fun updateElevation()
    fun invalidate()
}
