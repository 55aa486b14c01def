/*
 * Provides one shared container whose lookups for constructors, functions, properties and the
 * owning class all throw a ReflectionError.
 */
package unnamed

/**
 * A declaration container whose lookups are not supported by reflection; every lookup fails.
 */
object UnsupportedContainer : DeclarationContainer() {
    private fun throwUnsupported(): Nothing {
        throw ReflectionError(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases " +
                    "is not yet fully supported in Kotlin reflection",
        )
    }

    override fun constructors(): Collection<ConstructorInfo> = throwUnsupported()

    override fun functions(name: Name): Collection<FunctionInfo> = throwUnsupported()

    /**
     * This lookup alone does not throw: it returns null, so an index lookup reads as "not found".
     */
    override fun localProperty(index: Int): PropertyInfo? = null

    override fun properties(name: Name): Collection<PropertyInfo> = throwUnsupported()

    override fun containerClass(): Class<*> = throwUnsupported()
}
