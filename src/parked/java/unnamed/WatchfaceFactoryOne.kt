/*
 * Builds a UserSessionManager from the scope's context, DeviceRepositoryBase and SessionStorage,
 * ignoring the definition parameters.
 */
package unnamed

class WatchfaceFactoryOne : Function2<ModuleScope, DefinitionParameters, UserSessionManager> {
  override fun invoke(p1: ModuleScope, p2: DefinitionParameters): UserSessionManager =
    UserSessionManager(ContextHelper.getContext(p1), 
    	p1.get<DeviceRepositoryBase>(DeviceRepositoryBase::class, null, null), 
    	p1.get<SessionStorage>(SessionStorage::class, null, null))
}
