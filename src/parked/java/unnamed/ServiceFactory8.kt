/*
 * Definition factory that returns a new WristSelfieFeedStore on each call and ignores the scope
 * and parameters.
 */
package unnamed

class ServiceFactory8 : Function2<ModuleScope, DefinitionParameters, WristSelfieFeedStore> {
    override fun invoke(p1: ModuleScope, p2: DefinitionParameters): WristSelfieFeedStore {
        return WristSelfieFeedStore()
    }
}
