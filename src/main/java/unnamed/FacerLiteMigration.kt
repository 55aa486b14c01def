package unnamed

import co.touchlab.kermit.Logger
import kotlinx.serialization.json.Json

/**
 * Moves the connected device to another catalog device ID, chosen from the remote
 * "facer_lite_migration_info" value or from platform rules, and records that move.
 */
class FacerLiteMigration(
    val getConnectedDeviceListingUseCase: ConnectedDeviceProvider,
    val getRemoteValueUseCase: RemoteStoreReader,
    val getUserAppStateUseCase: GetUserAppStateUseCase,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val setUserPropertyUseCase: UserPropertyReporter,
    val saveConnectedDeviceListingUseCase: WatchDeviceSaver,
    val logger: Logger
) {
    /**
     * Looks up the ID among DeviceCatalog.devicesWithGeneric. An unknown ID logs an error and
     * returns false before anything is saved or tracked.
     */
    suspend fun migrateDevice(deviceId: Int): Boolean {
        val device = DeviceLookup.findById(deviceId, DeviceCatalog.devicesWithGeneric) ?: run {
            logger.e { "Invalid device ID $deviceId provided for migration. Cannot migrate." }
            return false
        }
        saveConnectedDeviceListingUseCase.saveWatchDevice(device)
        setUserPropertyUseCase.trackUserProperty(DeviceNamePropertyExtension(device))
        setUserPropertyUseCase.trackUserProperty(DeviceIdPropertyExtension(device))
        return true
    }

    suspend fun migrateFromFacerLite(): Boolean {
        // Find the right migration ID
        val remoteValue =
            getRemoteValueUseCase.readValue(RemoteStoreReader.Param.StringParam("facer_lite_migration_info"))
        // A value of any other type throws instead of returning false, so callers get an exception
        // for a wrong config type.
        if (remoteValue !is TypedValue3.StringValue) {
            throw IllegalStateException("RemoteValue was not of type: StringValue")
        }
        val migrationInfo = remoteValue.value
        // An empty string means no migration is configured. It returns before the device or the
        // stored state is read.
        if (migrationInfo.isEmpty()) {
            logger.d { "No migration info found for Facer Lite migrations. Skipping migration check." }
            return false
        }
        val currentDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()
        val currentDeviceId = currentDevice.id
        val migrationState =
            getUserAppStateUseCase.getUserAppState()
        // Stored as comma-separated device IDs, such as "12,40". It is null when nothing has been
        // stored yet, and every entry must parse as an Int or toInt throws.
        var migratedDevices =
            migrationState.getString(
                "migratedFacerLiteDevices"
            )?.split(",")?.map { it.toInt() }
        // Checked before the remote model is parsed, so a device that has already been migrated
        // never reaches parsing.
        if (migratedDevices?.contains(currentDeviceId) == true) {
            logger.d { "Device with ID $currentDeviceId has already been migrated from Facer Lite. Skipping migration." }
            return false
        }
        val migrationInfoModel: FacerLiteMigrationModel =
            Json.decodeFromString(FacerLiteMigrationModel.serializer(), migrationInfo)
        // If several targets share a legacyId, the first one wins.
        val migrationToId =
            migrationInfoModel.migrationTargets.firstOrNull { it.legacyId == currentDeviceId }?.targetId
        if (migrationToId == null) {
            logger.d { "No migration target found for device with ID $currentDeviceId. Skipping migration." }
            return false
        }
        logger.d { "Found migration target for device with ID $currentDeviceId: $migrationToId. Starting migration." }
        // The ID is recorded only after migrateDevice succeeds, so a failed attempt is retried on
        // the next call.
        val wasSuccess = migrateDevice(migrationToId)
        if (!wasSuccess) {
            return false
        }
        // Appends the current ID: "12" becomes "12,40", and no previous list gives "40".
        migratedDevices = migratedDevices?.toMutableList()?.apply {
            add(currentDeviceId)
        } ?: listOf(currentDeviceId)
        modifyUserAppStateUseCase.execute(
            ModifyUserAppStateUseCase.Action.SetString(
                "migratedFacerLiteDevices",
                migratedDevices.joinToString(",")
            )
        )
        return true
    }

    /**
     * Runs a migration for the current device when one applies to the given app device ID.
     *
     * 1.   For an ID of 36 or above, the current device is migrated when its platform is a
     *      configurable OS version that is not WFF-compatible by default, or when it is WEAR.
     *      It is migrated to its WFF ID, or to the unknown WFF device when it has none.
     * 2.   For a lower ID, a device whose platform is WFF-compatible by default is migrated to the
     *      catalog device whose WFF ID matches the current device ID, or to the unknown device.
     *
     * @param appDeviceId The ID of the device to check against.
     * @return Returns `true` if a migration was performed, `false` otherwise.
     */
    suspend fun isMigrationNeeded(appDeviceId: Int): Boolean {
        val currentDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.getWatchDevice()
        val currentPlatform = currentDevice.platformHolder
        if (appDeviceId >= 36) {
            // && binds tighter than ||, so a WEAR platform qualifies whether or not it is a
            // ConfigurableOsVersion.
            if (currentPlatform is Platforms.WffPlatform && !currentPlatform.isWffCompatibleByDefault || currentPlatform.platform == DevicePlatform.WEAR) {
                // A successorId of -1 means the device has no WFF successor.
                if (currentDevice.successorId != -1) {
                    return migrateDevice(currentDevice.successorId)
                }
                val device =
                    DeviceCatalog.unknownWffDevice
                return migrateDevice(device.id)
            }
        } else if (currentPlatform is Platforms.WffPlatform && currentPlatform.isWffCompatibleByDefault) {
            // This is a reverse lookup: it finds the catalog device whose successorId equals the
            // current device ID.
            DeviceCatalog.devicesWithGeneric.firstOrNull { it.successorId == currentDevice.id }
                ?.let {
                    return migrateDevice(it.id)
                }
            val device =
                DeviceCatalog.unknownDevice
            return migrateDevice(device.id)
        }
        return false
    }

    abstract class MigrationTarget {
        object None : MigrationTarget()

        class Device(val deviceId: Int) : MigrationTarget()
    }
}
