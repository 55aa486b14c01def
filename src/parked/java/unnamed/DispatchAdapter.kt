/*
 * Adapts one stored target object to many callback interfaces, choosing behavior by the integer
 * kind given at construction. Each override casts target, and often the incoming value, to the
 * type its kind expects, so a mismatched kind and target fails with ClassCastException at call
 * time. accept and apply switch on kind, attachCompleter separates kind 2 from the rest, and the
 * other overrides ignore kind and assume a single target type. The secondary constructor fixes
 * kind to 5.
 */
package unnamed

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.RemoteConfigRegistrar

import kotlin.text.Charsets

class DispatchAdapter(
    val target: Any,
    val kind: Int
) : EventConsumer, FutureAdapter.CompleterAttacher, ValueTransform,
    ThreadBoundValue.ChangeListener, Tasks2.Completion,
    EventNotifier.Listener, ComponentCreator, WorkQueue.Observer, Producer {

    constructor(
        owner: androidx.media3.transformer.t,
        peer: androidx.media3.transformer.y
    ) : this(
        target = owner,
        kind = 5
    )

    override fun indexForTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        // Converts microseconds to a sample index and clamps it, e.g. 500000 us at 44100 Hz gives
        // 22050, while any result past the end becomes totalSamples - 1.
        return NumberUtil.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun accept(value: Any?) {
        // Unlisted kinds, like kind 13, forward the value to an EventCallback.
        when (kind) {
            0 -> (target as DrawerLockCallback).invoke(value)

            1 -> (target as TaskCompletionSource<Any?>).setResult(value)

            7 -> (target as ValueCallback).invoke(value)

            13 -> (target as EventCallback).invoke(value)

            else -> (target as EventCallback).invoke(value)
        }
    }

    override fun apply(value: Any?): Any {
        return when (kind) {
            // Encodes the session event to a string and returns its UTF-8 bytes.
            3 -> {
                val event = value as SessionEvent
                val encoded = SessionEventCodec.encoder.encode(event)
                encoded.toByteArray(Charsets.UTF_8)
            }

            10 -> MappingHelper.map(target as Mapper, value)

            11 -> (target as StateMapper).invoke(value) as ResultState.Value

            12 -> (target as ValueConverter).invoke(value) as ConvertedValue

            else -> (target as DrawerLockCallback).invoke(value) as Boolean
        }
    }

    override fun onChanged(oldValue: Any?, newValue: Any?) {
        val integer = newValue as Int
        val player = target as PlayerImpl
        // The thread check comes before anything is sent, and both renderer messages and the
        // listener event carry the same integer.
        player.verifyThread()
        player.sendRendererMessage(1, 10, integer)
        player.sendRendererMessage(2, 10, integer)
        val event = AudioSessionEvent(integer)
        player.listeners.sendEvent(21, event)
    }

    override fun consume(timeUs: Long, buffer: ParsableBuffer) {
        CaptionUtil.consume(timeUs, buffer, (target as SeiConsumer).outputs)
    }

    override fun create(container: Resolver): Any {
        return RemoteConfigRegistrar.a(target as QualifiedKey, container)
    }

    override fun invoke(value: Any?) {
        val listener = value as androidx.media3.transformer.z.c
        val component = (target as androidx.media3.transformer.t).a
    }

    override fun attachCompleter(completer: FutureAdapter.Completer): Any {
        // Kind 2 hands the completer to a task on the fetcher's executor and returns a label at
        // once; other kinds store the completer on the tracker for later completion.
        return when (kind) {
            2 -> {
                val callback = target as DataFetcher.FetchCallback
                callback.`this$0`.executor.execute(TaskRunnable(1, callback, completer))
                "fetchData"
            }

            else -> {
                val tracker = target as ReleaseTracker
                tracker.completer = completer
                "ReadyToReleaseFuture $tracker"
            }
        }
    }
}
