package unnamed

// Maps a typed parameter to the description of its type.
class TypeExtractor(arity: Int) : LambdaWithArity(arity), (Any?) -> Any? {
    override fun `invoke`(
        parameter: Any?,
    ): Any? {
        // Any value other than a TypedParameter throws ClassCastException.
        val typedParameter = parameter as TypedParameter
        val type = typedParameter.type
        val result = TypeDescriptions.describe(type)
        return result
    }

    companion object {
        /**
         * Shared instance with arity one.
         */
        @JvmField
        val INSTANCE = TypeExtractor(1)
    }
}
