/*
 * Defines the fixed set of screens, each with its route string and whether the bottom bar is
 * shown.
 */
package unnamed

sealed class ScreenType(val route: String, val showsBottomBar: Boolean) {
    object CreationScreen : ScreenType("creation", false)

    object DetailScreen : ScreenType("detail", true)

    object FeedScreen : ScreenType("feed", true)
}
