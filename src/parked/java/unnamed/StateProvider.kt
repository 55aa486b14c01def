/*
 * Lets implementers expose an observable VisibilityState through getFlow.
 */
package unnamed

interface StateProvider {
    fun getFlow(): ObservableValue<VisibilityState>
}
