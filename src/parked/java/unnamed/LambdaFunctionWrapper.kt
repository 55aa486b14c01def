/*
 * Adapts a lambda to the event action interface, passing the argument and the result through
 * unchanged.
 */
package unnamed

class LambdaFunctionWrapper(val function: SheetSelectLambda) : EventAction {
    override fun apply(p0: Any): Any? {
        return function.invoke(p0)
    }
}
