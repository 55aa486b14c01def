/*
 * Dependency factory that builds one of two objects depending on moduleId. It resolves every
 * constructor argument from the given Scope and ignores the parameters holder.
 */
package unnamed

class ModuleFactory9(val moduleId: Int) : (Scope, ParametersHolder) -> Any {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any = when (moduleId) {
        // Id 0 builds DeviceSyncManager from six scope lookups and a value from
        // QualifierFactory.create. Every other id, including negative ones, builds
        // GetEnvironmentInfoUseCase.
        0 -> DeviceSyncManager(
            scope.get<ContentRepository>(ContentRepository::class, null, null),
            scope.get<SessionStore>(SessionStore::class, null, null),
            scope.get<AccountRepository>(AccountRepository::class, null, null),
            scope.get<PreferenceStore>(PreferenceStore::class, null, null),
            scope.get<DataManager>(DataManager::class, null, null),
            scope.get<DeviceScanner>(DeviceScanner::class, null, null),
            QualifierFactory.create(scope),
        )

        else -> GetEnvironmentInfoUseCase(
            scope.get<EnvironmentInfoSource>(
                EnvironmentInfoSource::class, null, null
            )
        )
    }
}
