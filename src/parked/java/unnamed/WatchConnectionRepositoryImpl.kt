/*
 * Delegates watch pinging, app info reporting, command sending and connection state observation to
 * watchConnectionDataSource. It stores the connected-device flag and the watch OS SDK int in
 * keyValueStore. The watch app version is read from a separate store, and the key used depends on
 * the current device's platform. The version mismatch flag is read from and written to a
 * ValueHolder.
 */
package unnamed

import android.os.Build
import kotlinx.serialization.SerializationException

class WatchConnectionRepositoryImpl(
    private val legacyWatchPingDataSource: LegacyWatchPingDataSource,
    private val keyValueStore: KeyValueStore,
    dispatcher: AppDispatcher,
    private val watchConnectionDataSource: StreamController,
    private val appInfoRepository: AppInfoRepository,
    private val systemTimeDataSource: SystemTimeDataSource,
    private val watchVersionMismatchDataSource: ValueHolder<Boolean>,
    private val logger: Logger4,
    private val connectedDeviceRepository: ListingFeatureBase,
    private val watchAppVersionDataSource: WatchAppVersionDataSource,
) : WatchConnectionRepository {

    override suspend fun pingWatch() {
        watchConnectionDataSource.ping()
    }

    /**
     * sentAt is the current epoch time in milliseconds, written as a decimal string. The watch app
     * version field comes from appInfoRepository.versionName, not from the stored watch version.
     */
    override suspend fun sendDeviceInfo(): Any {
        val appInfo = appInfoRepository.getAppInfo()
        val watchAppVersion = appInfoRepository.versionName

        val platform = appInfo.platform.value
        val utcTimeNow = systemTimeDataSource.now().epochMillis().toString()
        val deviceModel = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val watchVersion = appInfo.watchVersion

        val appInfoRequest = ReportAppInfoRequest(
            sentAt = utcTimeNow,
            platform = platform,
            watchVersion = watchVersion,
            watchAppVersion = watchAppVersion,
        )
        return watchConnectionDataSource.sendAppInfo(appInfoRequest)
    }

    override fun hasConnectedToDevice(): Boolean {
        val res = keyValueStore.getBoolean("didConnectToDeviceKey")
        return res
    }

    override fun getWatchAppVersion(): String? {
        val platform = connectedDeviceRepository.currentDevice().deviceInfo.platform
        val versionStore = watchAppVersionDataSource.keyValueStore
        // Every platform except WATCH_OS stores the version as a plain string under its own key.
        val version = if (platform != WatchPlatform.WATCH_OS) {
            versionStore.getString("detected_watch_app_version")
        } else {
            // Watch OS keeps the version inside a JSON report.
            val report = versionStore.getString("apple_watch_version_report")
            if (report != null) {
                try {
                    JsonCodec.Default.decode(
                        WatchAppVersionDataSource.VersionReport.serializer(),
                        report,
                    ).appVersion
                } catch (e: SerializationException) {
                    null
                }
            } else {
                null
            }
        }
        // The guard means the log message is only built when Debug severity is enabled. A null
        // version is logged as NOT FOUND.
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.log(
                LogSeverity.Debug,
                logger.tag,
                "Watch Connection: Reading version from repo: ${version ?: "NOT FOUND"}",
                null,
            )
        }
        return version
    }

    override fun observeConnectionState(): ValueStream<WatchConnectionState> {
        return watchConnectionDataSource.observeConnectionState()
    }

    /**
     * The string is decoded with the shared companion json. Unlike in getWatchAppVersion, decoding
     * failures are not caught here and reach the caller.
     */
    override suspend fun sendSerializedMessage(
        s: String,
    ) {
        val msg =
            json.decode(WatchConfigMessage.serializer(), s)
        val command = WatchCommand.WatchConfigCommand(msg)

        return watchConnectionDataSource.sendCommand(command)
    }

    override fun observeVersionMismatch(): LooksStateFlow {
        return watchVersionMismatchDataSource.state.value
    }

    /**
     * Stores the flag and then returns the same value that was passed in.
     */
    override fun setConnectedToDevice(value: Boolean) = keyValueStore.putBoolean(
        "didConnectToDeviceKey",
        value,
    ).let { value }

    /**
     * Returns -1 when no SDK int has been stored.
     */
    override fun getWatchOsSdkInt(): Int {
        return keyValueStore.getInt(
            "detected_watch_os_sdk_int_kmm",
            -1
        )
    }

    override suspend fun setVersionMismatch(
        value: Boolean,
    ) {
        watchVersionMismatchDataSource.writer.write(value)
    }

    companion object {
        /**
         * One shared instance serves every repository. Only sendSerializedMessage uses it.
         */
        val json = LazyFactory2.create(DescriptorHolderInit(18))
    }
}
