/*
 * The two untyped fields are read differently by each entry point. apply treats them as a state
 * map and a key holder and returns a copy of the map in which the input state is stored under that
 * key, with its timestamp cleared and its count raised by one. subscribe treats them as an Android
 * Context and a version string, runs one sync task with a JSON payload describing the device, and
 * forwards its result.
 */
package unnamed

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Updates a [PingState] and stores it in a [PingStateMap]; also sends a ping over the sync path.
 */
class PingSyncEmitter(
    val context: Any?,
    val appVersion: Any?,
) : EventAction<PingStateMap>, SubscribeAction<Boolean> {

    override fun apply(input: Any?): PingStateMap? {
        val state = input as PingState
        val builder = PingState.newBuilder(state)
        builder.s()
        PingState.clearTimestamp(builder.b_4 as PingState)
        // A stored count of 4 becomes 5.
        val count = state.count + 1L
        builder.s()
        PingState.setCount(builder.b_4 as PingState, count)
        val updated = builder.q() as PingState
        val mapBuilder = PingStateMap.newBuilder(context as PingStateMap)
        // Throws if the key holder's key is null.
        val key = (appVersion as PingKey).key!!
        mapBuilder.s()
        PingStateMap.mutablePings(mapBuilder.b_4 as PingStateMap).put(key, updated)
        return mapBuilder.q() as PingStateMap
    }

    override fun subscribe(emitter: EventStream.Subscriber<Boolean>) {
        // These casts sit outside the try, so a wrong type throws to the caller instead of
        // reaching onError.
        val appContext = context as Context
        val version = appVersion as String
        try {
            val task: AsyncTaskBase<String, Boolean> = PingSyncTask(appContext, "/facer/PING_SYNC_PATH")
            val args = JSONObject().apply {
                this.put("pingTime", System.currentTimeMillis().toString())
                this.put("osType", "Android")
                this.put("osVersion", Build.VERSION.RELEASE)
                this.put("deviceType", Build.MODEL)
                this.put("deviceId", DeviceInfo.deviceId())
                this.put("appVersion", version)
            }.toString()
            // A null task result skips onNext, but onComplete still follows. Anything thrown
            // inside the try goes to onError instead.
            task.execute(args)
                ?.let(emitter::onNext)
            emitter.onComplete()
        } catch (t: Throwable) {
            emitter.onError(t)
        }
    }
}
