package unnamed

/**
 * Holds the shared factory that creates [ModuleSpec] instances.
 */
@StableType
abstract class SharedFactories {
    companion object {
        @JvmField
        val FACTORY: () -> ModuleSpec = {
            ModuleSpec()
        }
    }
}
