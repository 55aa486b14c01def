package unnamed

/**
 * Moves the connected device to another catalog device ID, chosen from the remote
 * "facer_lite_migration_info" value or from platform rules, and records that move.
 */
class FacerLiteMigration(
    val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    val getRemoteValueUseCase: GetRemoteValueUseCase,
    val getUserAppStateUseCase: GetUserAppStateUseCase,
    val modifyUserAppStateUseCase: ModifyUserAppStateUseCase,
    val setUserPropertyUseCase: UserPropertyReporter,
    val saveConnectedDeviceListingUseCase: WatchDeviceSaver,
    val logger: MO1
) {
    /**
     * Looks up the ID among DeviceCatalog.devicesWithGeneric. An unknown ID logs an error and
     * returns false before anything is saved or tracked.
     */
    suspend fun migrateDevice(deviceId: Int): Boolean {
        val device = DeviceLookup.findById(deviceId, DeviceCatalog.devicesWithGeneric) ?: run {
            if (logger.a.a() <= z93.Error) {
                logger.c(
                    z93.Error,
                    logger.b(),
                    "Invalid device ID $deviceId provided for migration. Cannot migrate.",
                    null
                )
            }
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
            getRemoteValueUseCase.execute(GetRemoteValueUseCase.Param.StringParam("facer_lite_migration_info"))
        // A value of any other type throws instead of returning false, so callers get an exception
        // for a wrong config type.
        if (remoteValue !is TypedValue.StringValue) {
            throw IllegalStateException("RemoteValue was not of type: StringValue")
        }
        val migrationInfo = remoteValue.value
        // An empty string means no migration is configured. It returns before the device or the
        // stored state is read.
        if (migrationInfo.isEmpty()) {
            if (logger.a.a() <= z93.Debug) {
                logger.c(
                    z93.Debug,
                    logger.b(),
                    "No migration info found for Facer Lite migrations. Skipping migration check.",
                    null
                )
            }
            return false
        }
        val currentDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.current()
        val currentDeviceId = currentDevice.deviceId
        val migrationState =
            getUserAppStateUseCase.repository.getState()
        // Stored as comma-separated device IDs, such as "12,40". It is null when nothing has been
        // stored yet, and every entry must parse as an Int or toInt throws.
        var migratedDevices =
            PrefsUtils.getString(
                migrationState,
                "migratedFacerLiteDevices"
            )?.split(",")?.map { it.toInt() }
        // Checked before the remote model is parsed, so a device that has already been migrated
        // never reaches parsing.
        if (migratedDevices?.contains(currentDeviceId) == true) {
            if (logger.a.a() <= z93.Debug) {
                logger.c(
                    z93.Debug,
                    logger.b(),
                    "Device with ID $currentDeviceId has already been migrated from Facer Lite. Skipping migration.",
                    null
                )
            }
            return false
        }
        val migrationInfoModel: FacerLiteMigrationModel =
            pu1.d.b(FacerLiteMigrationModel.serializer(), migrationInfo)
        // If several targets share a legacyId, the first one wins.
        val migrationToId =
            migrationInfoModel.migrationTargets.firstOrNull { it.legacyId == currentDeviceId }?.targetId
        if (migrationToId == null) {
            if (logger.a.a() <= z93.Debug) {
                logger.c(
                    z93.Debug,
                    logger.b(),
                    "No migration target found for device with ID $currentDeviceId. Skipping migration.",
                    null
                )
            }
            return false
        }
        if (logger.a.a() <= z93.Debug) {
            logger.c(
                z93.Debug,
                logger.b(),
                "Found migration target for device with ID $currentDeviceId: $migrationToId. Starting migration.",
                null
            )
        }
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
            ModifyUserAppStateUseCase.Param.SetString(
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
        val currentDevice = getConnectedDeviceListingUseCase.connectedDeviceRepository.current()
        val currentPlatform = currentDevice.platform
        if (appDeviceId >= 36) {
            // && binds tighter than ||, so a WEAR platform qualifies whether or not it is a
            // ConfigurableOsVersion.
            if (currentPlatform is OsVersion.ConfigurableOsVersion && !currentPlatform.wffCompatibleByDefault || currentPlatform.platform == ChartRequest.WEAR) {
                // A wffId of -1 means the device has no WFF ID.
                if (currentDevice.wffId != -1) {
                    return migrateDevice(currentDevice.wffId)
                }
                val device =
                    DeviceCatalog.unknownWffDevice
                return migrateDevice(device.deviceId)
            }
        } else if (currentPlatform is OsVersion.ConfigurableOsVersion && currentPlatform.wffCompatibleByDefault) {
            // This is a reverse lookup: it finds the catalog device whose wffId equals the current
            // device ID.
            DeviceCatalog.devicesWithGeneric.firstOrNull { it.wffId == currentDevice.deviceId }
                ?.let {
                    return migrateDevice(it.deviceId)
                }
            val device =
                DeviceCatalog.unknownDevice
            return migrateDevice(device.deviceId)
        }
        return false
    }

    abstract class MigrationTarget {
        object None : MigrationTarget()

        class Device(val deviceId: Int) : MigrationTarget()
    }
}
