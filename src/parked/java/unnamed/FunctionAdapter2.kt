/*
 * Exposes an OptionalMapFunction1 as an EventAction, casting its result to ln2.
 */
package unnamed

class FunctionAdapter2(val function: OptionalMapFunction1) : EventAction {
    override fun apply(data: Any): Any? {
        return function.invoke(data) as ln2?
    }
}
