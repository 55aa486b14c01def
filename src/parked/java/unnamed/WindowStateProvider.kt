/*
 * A lifecycle owner that can also supply a navigator handle.
 */
package unnamed

interface WindowStateProvider : LifecycleOwner2 {

    fun getNavigator(): NavigatorHandle

}
