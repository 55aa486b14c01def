/*
 * Declaration container for local declarations in which every lookup throws
 * ReflectionUnsupportedError, except getLocalProperty, which returns null. throwNotSupported
 * returns Nothing, so it fits any declared return type.
 */
package unnamed

object UnsupportedLocalDeclarations : DeclarationContainerImpl() {
    @JvmStatic
    fun throwNotSupported(): Nothing {
        throw ReflectionUnsupportedError(
            "Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported " +
                    "in Kotlin reflection",
            0
        )
    }

    override fun getProperties(name: DeclarationName): Collection<FunctionDescriptor> = throwNotSupported()

    override fun getFunctions(name: DeclarationName): Collection<FunctionInfo> = throwNotSupported()

    /**
     * The only member that answers without throwing, whatever index is given.
     */
    override fun getLocalProperty(index: Int): FunctionDescriptor? = null

    override fun getJClass(): Class<*> = throwNotSupported()

    override fun getConstructors(): Collection<ConfigurableLayer> = throwNotSupported()

}
