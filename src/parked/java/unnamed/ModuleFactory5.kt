/*
 * Builds a use case from the module scope: kind 0 gives a DataUseCase over DataRepository, and any
 * other kind gives a RemoteUseCase over RemoteRepository and PreferenceStore. The definition
 * parameters are not read.
 */
package unnamed

class ModuleFactory5(
        private val kind: Int
) : Function2<ModuleScope, DefinitionParameters, Any> {
    override fun invoke(r: ModuleScope, sr: DefinitionParameters): Any {
        return when(kind) {
            0 -> DataUseCase(
                    r.get(DataRepository::class, null, null) as DataRepository
            )
            else -> RemoteUseCase(
                    r.get(RemoteRepository::class, null, null) as RemoteRepository,
                    r.get(PreferenceStore::class, null, null) as PreferenceStore
            )
        }
    }
}
