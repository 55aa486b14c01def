/*
 * Adapts a ValueMapper to MapFunction by passing each input straight to it.
 */
package unnamed

class FunctionListener(val function: ValueMapper) : MapFunction {
    override fun apply(input: Any): Any? {
        return function.invoke(input)
    }
}
