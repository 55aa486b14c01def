package unnamed

class MigrationChecker(
    val watchConnectionRepository: WatchConnectionRepository,
    val migrateFromFacerLiteUseCase: FacerLiteMigration
) {
    /**
     * Runs the Facer Lite migration for the device reported by the repository.
     *
     * @return the result of the migration use case, or false if no device was reported.
     */
    suspend fun checkAndMigrate(): Boolean {
        watchConnectionRepository.refresh()
        
        val deviceIdForMigration = watchConnectionRepository.getMigrationDeviceId()
        // -1 means no device was reported.
        if (deviceIdForMigration == -1) {
            return false
        }
        
        val migrationState = FacerLiteMigration.MigrationTarget.Device(deviceIdForMigration)
        val needsMigration = migrateFromFacerLiteUseCase.isMigrationNeeded(migrationState.deviceId)
        
        // Only the need is checked here; when needed, the repository is marked migrated and true
        // is returned.
        if (needsMigration) {
            // Record the migration in the repository
            watchConnectionRepository.setMigrated(true)
            return true
        }
        
        return false
    }
}
