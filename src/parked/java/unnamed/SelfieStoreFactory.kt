/*
 * Definition factory that wraps the KeyValueStore resolved from the scope, with no qualifier or
 * parameters, in a SelfieStore.
 */
package unnamed

class SelfieStoreFactory : Function2<ModuleScope, DefinitionParameters, SelfieStore> {

    override fun invoke(scope: ModuleScope, parameters: DefinitionParameters): SelfieStore {
        val store = scope.get(KeyValueStore::class, null, null) as KeyValueStore
        return SelfieStore(store)
    }
}
