/*
 * Single shared access point for the default state and default style.
 */
package unnamed

internal object SharedDefaults {

    val defaultState: StateObject = StateObject.DEFAULT
    val defaultStyle: Style = Style.DEFAULT
}
