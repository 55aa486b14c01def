package unnamed

class ConstantFalseProvider(arity: Int) : LambdaWithArity(arity), (() -> Boolean) {
    /**
     * Ignores all state and always returns false.
     */
    override fun invoke(): Boolean = false

    companion object {
        val ALWAYS_FALSE = ConstantFalseProvider(0)
    }
}
