/*
 * Supplies a BuiltInsModule on each invoke, built fresh from the module context's built-ins
 * module, the storage manager and a ModuleLookup over that context.
 */
package unnamed

/**
 * Creates the [BuiltInsModule] from the built-ins module of [module].
 */
internal class BuiltInsModuleProvider(
    private val module: ModuleContext<*>,
    private val storageManager: StorageManager,
) : () -> BuiltInsModule {
    override fun invoke(): BuiltInsModule {
        val bom = BuiltInsModule.Companion
        val builtInsModule = module.builtInsModule
        val moduleLookup = ModuleLookup(module)
        return BuiltInsModule(builtInsModule, storageManager, moduleLookup)
    }
}
