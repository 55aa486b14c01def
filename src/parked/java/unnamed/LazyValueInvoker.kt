/*
 * Function object that returns the holder's current state value on each call.
 */
package unnamed

class LazyValueInvoker(val holder: StateHolder) : () -> Any? {
    override fun invoke(): Any? {
        return holder.state.value
    }
}
