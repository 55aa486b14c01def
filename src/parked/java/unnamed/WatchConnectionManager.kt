/*
 * Implements WatchConnectionRepository over several sources. Pings, device info and decoded pong
 * messages go to the connection data source, which also supplies the observed connection flow. The
 * connected flag and the detected SDK level live in the key-value store. Version-mismatch values
 * are emitted into a lazy state holder, whose lazily created state is returned for reading.
 */
package unnamed

import android.os.Build
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.json.Json

internal class WatchConnectionManager(
    private val legacyWatchPingDataSource: LegacyWatchPingDataSource,
    private val keyValueStore: KeyValueStore,
    dispatcher: CoroutineDispatcher,
    private val watchConnectionDataSource: ScrollSession,
    private val appInfoRepository: AppInfoRepository,
    private val systemTimeDataSource: StateProvider,
    private val watchVersionMismatchDataSource: LazyStateHolder<Boolean>,
    logger: Logger2,
) : WatchConnectionRepository {

    /**
     * Suspends until awaitStop on the connection data source returns.
     */
    override suspend fun sendPing() {
        watchConnectionDataSource.awaitStop()
    }

    override suspend fun sendDeviceInfo() {
        val d = appInfoRepository
        val appInfo = d.platformInfo()
        val versionName = d.getVersionName()
        val platformId = appInfo.platform.osType
        val watchfaceStatus = systemTimeDataSource.getState().currentTime().toString()
        val hardwareVersion = Build.MODEL
        val systemVersion = Build.VERSION.RELEASE
        val buildNumber = appInfo.deviceId
        // The payload carries the current time as a string, the platform's osType,
        // appInfo.deviceId and the app's version name.
        val sx = PingPayload(
            pingTimeMillis = watchfaceStatus,
            deviceId = platformId,
            didPairWithWatch = buildNumber,
            appVersion = versionName
        )
        watchConnectionDataSource.performFling(sx)
    }

    override suspend fun sendMessage(message: String) {
        // kotlinx.serialization throws if the message is not valid PongPayload JSON, so nothing is
        // forwarded in that case.
        val pongPayload = json.decodeFromString(PongPayload.serializer(), message)
        val pongMessage = WatchMessage.PongMessage(pongPayload)
        watchConnectionDataSource.handleEvent(pongMessage)
    }

    override fun didConnectToDevice(): Boolean {
        // The getter and setter share this fixed key.
        return keyValueStore.getBoolean("didConnectToDeviceKey")
    }

    override fun setDidConnectToDevice(connected: Boolean): Boolean {
        keyValueStore.putBoolean("didConnectToDeviceKey", connected)
        // Returns the value just stored, not the previous one.
        return connected
    }

    override fun getDetectedWatchOsSdkInt(): Int {
        // Returns -1 if no SDK level has been stored.
        return keyValueStore.getInt("detected_watch_os_sdk_int_kmm", -1)
    }

    override suspend fun reportVersionMismatch(mismatch: Boolean) {
        val value = mismatch
        watchVersionMismatchDataSource.state.emit(value)
    }

    override fun getWatchVersionMismatch(): ReadOnlyState<Boolean> {
        // This cast is unchecked, so a value of another type is not caught until it is read.
        return watchVersionMismatchDataSource.stateLazy.value as ReadOnlyState<Boolean>
    }

    override fun observeConnection(): Flow2<SyncState2> {
        return watchConnectionDataSource.events()
    }

    companion object {
        init {
            10.0.seconds
        }

        /**
         * A single shared Json configured by JsonConfigInitializer, used when decoding in
         * sendMessage.
         */
        @JvmField
        val json: Json = Json(builderAction = JsonConfigInitializer())
    }
}
