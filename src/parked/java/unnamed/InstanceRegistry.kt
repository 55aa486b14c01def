/*
 * Builds the root ModuleScope during construction and registers it under the "_root_" key in
 * scopes and its qualifier in scopeDefinitions, so rootScope is usable before any other lookup.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class InstanceRegistry(val _koin: KoinContainer) {
    val scopeDefinitions: HashSet<ValueSource> = HashSet()

    val scopes: ConcurrentHashMap<String, ModuleScope> = ConcurrentHashMap()

    val rootScope: ModuleScope

    init {
        val root = ModuleScope(ROOT_QUALIFIER, "_root_", true, _koin)
        this.rootScope = root
        scopeDefinitions.add(ROOT_QUALIFIER)
        scopes.put("_root_", root)
    }

    companion object {
        val ROOT_QUALIFIER = PlainTextValue("_root_")
    }
}
