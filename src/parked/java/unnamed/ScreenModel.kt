/*
 * Screen contract exposing state, navigator, configuration and a nullable pending action.
 */
package unnamed

interface ScreenModel : Xc0, ScreenElement {
    val state: ScreenState
    val navigator: ScreenNavigator
    val pendingAction: Pm0?
    val screenConfig: ScreenConfig
}
