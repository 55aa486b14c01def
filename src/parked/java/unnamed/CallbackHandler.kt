/*
 * Adapts one target object to many callback interfaces at once. Each interface method casts
 * target, and often its argument, to the type that method expects and forwards the call. Only
 * accept reads kind. Calling a method whose cast doesn't match the actual target type throws
 * ClassCastException.
 */
package unnamed

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

class CallbackHandler(
    val target: Any,
    val kind: Int,
) : Resettable, Listeners.Listener, Tasks2.Completion, OnSuccessListener<Any>, OnFailureListener, Observer2, MediaCodecUtil.c<Any>, EventConsumer, Invoker {
    override fun accept(value: Any) {
        // kind 8 wraps a DispatchingLambda, every other kind an Action
        if (this.kind == 8) {
            (target as DispatchingLambda).invoke(value)
        } else {
            (target as Action).invoke(value)
        }
    }

    override fun apply(value: Any): Any =
        (target as SnapshotSource2).read(value as Long)

    /**
     * Turns the query into an Int: 1 when decoder.e(config) returns true, 0 when it returns false,
     * and -1 when it throws DecoderQueryException.
     */
    override fun b(value: Any): Int {
        val config = target as DecoderConfig
        val decoder = value as androidx.media3.exoplayer.mediacodec.d

        return try {
            if (decoder.e(config)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            -1
        }
    }

    /**
     * Emits target as the only item, then completes at once.
     */
    override fun subscribe(subscriber: Subscriber) {
        subscriber.onNext(target)
        subscriber.onComplete()
    }

    override fun invoke(value: Any) {
        (value as Broadcaster.Receiver).onReceive(target as Payload)
    }

    /**
     * The error is set before finish, so the builder already holds it when it finishes.
     */
    override fun onFailure(e: Exception) {
        val builder = target as ResultBuilder
        builder.setError(e)
        builder.finish()
    }

    override fun onSuccess(value: Any) {
        val messaging = target as FirebaseMessaging
        val snapshot = value as Snapshot

        // A sync starts only when both checks pass and isSyncing is false; startSync is then
        // called with 0L.
        if (messaging.g.a() && snapshot.store.peekNext() != null) {
            // The flag is read while holding the snapshot's monitor, so it sees writes made under
            // that same lock.
            val syncing = synchronized(snapshot) { snapshot.isSyncing }

            if (!syncing) {
                snapshot.startSync(0L)
            }
        }

    }

    override fun test(value: Any): Boolean {
        return (this.target as DispatchingLambda).invoke(value) as Boolean
    }
}
