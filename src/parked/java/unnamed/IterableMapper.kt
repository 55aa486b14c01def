/*
 * Applies mapper to an event result and casts the output to Iterable.
 */
package unnamed

class IterableMapper(val mapper: IterableFunction) : EventAction {
    override fun apply(result: Any): Any? {
        // A non-Iterable result throws ClassCastException.
        return mapper.invoke(result) as Iterable<*>
    }
}
