/*
 * Describes a sync as idle, loading or paused, each a singleton, or as succeeded or failed, each
 * carrying an ErrorCode payload.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
public sealed class SyncState2 {

    public object IdleState : SyncState2()

    public object LoadingState : SyncState2()

    public object PausedState : SyncState2()

    /**
     * A state that carries an [ErrorCode].
     */
    public sealed class PayloadState(@JvmField public val payload: ErrorCode) : SyncState2() {
        public class SucceededState(payload: ErrorCode) : PayloadState(payload)

        public class FailedState(payload: ErrorCode) : PayloadState(payload)
    }
}
