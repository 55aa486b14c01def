/*
 * Adapts one function to two callback roles: accept passes the value to
 * CollectionShuffleController, and apply uses the function as an IterableMapper that returns an
 * iterable.
 */
package unnamed

import com.ralvevan.facerrel.sync.shuffle.CollectionShuffleController

class FunctionConsumerAdapter<T, R>(
    private val function: Function1<T?, R>
) : Consumer2<T>, CompleteListener {

    override fun accept(t: T?) {
        CollectionShuffleController.invokeWithArg(t, function)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): Iterable<R> {
        return (function as IterableMapper).invoke(t) as Iterable<R>
    }
}
