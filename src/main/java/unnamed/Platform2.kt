/*
 * Sealed set of two platforms, Android and IOS, each with a name.
 */
package unnamed

sealed class Platform2(val name: String) {

    data object Android : Platform2("android")

    data object IOS : Platform2("ios")

}
