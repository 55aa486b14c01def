package unnamed

/**
 * Adapts a [ValueMapper] to the [CompleteListener] interface.
 */
class FunctionWrapper(val function: ValueMapper) : CompleteListener {
    /**
     * Hands the value straight to the mapper and returns its result unchanged.
     */
    override fun executeTaskCallback(value: Any): Any? {
        return function.invoke(value)
    }
}
