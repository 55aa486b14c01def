/*
 * Declares one getter that returns a LifecycleCoroutineDispatcher as the state.
 */
package unnamed

interface StateProvider2 {

    fun getState(): LifecycleCoroutineDispatcher

}
