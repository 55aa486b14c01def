/*
 * One-argument callback whose kind, fixed at construction, picks one of two actions. For 0 it
 * writes the three captured values into statement slots 0 to 2. For any other kind it records a
 * StateChange event and, only for a Connected state, registers the captured device's facerId.
 */
package unnamed

public class UpdateLambda(
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
    @JvmField public val third: Any?,
    @JvmField public val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val statement = o as QO2
                // Each captured value must be a String or null, or its cast fails.
                statement.x(0, this.first as String?)
                statement.x(1, this.second as String?)
                statement.x(2, this.third as String?)
                return Unit
            }
            else -> {
                val watchConnectionState = o as WatchConnectionState
                (this.first as WatchConnectionTracker).analytics.track(TrackedEvent.Watch.StateChange)
                // The device comes from the captured third value, not from the state object.
                if (watchConnectionState is WatchConnectionState.Connected) {
                    val deviceInfo = this.third as ConnectedDeviceInfo
                    (this.second as WatchDeviceRegistry).onDeviceConnected(deviceInfo.facerId)
                }
                return Unit
            }
        }
    }
}
