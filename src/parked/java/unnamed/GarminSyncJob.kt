/*
 * Runs one sync to a watch inside its own coroutine scope. A listener turns each message from
 * source for that watch into a reply record and queues it on an unbounded channel. The other sync
 * overload reads that channel together with a CutPlanner built from the layout, and the listener
 * is cancelled once that sync returns or throws.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

private suspend fun GarminSyncTransport.sync(
    watch: WatchConnection,
    plan: FaceLayout,
    options: FaceOptions,
): CommitResult = coroutineScope {
    // With unlimited capacity, send never suspends, so a slow consumer cannot stall collection.
    val replies = Channel<GarminReply>(Channel.UNLIMITED)
    // Start the listener undispatched so it is subscribed before the sync sends anything.
    val listener = launch(start = CoroutineStart.UNDISPATCHED) {
        // A field whose key is missing or holds a value of another type becomes null instead of
        // throwing.
        source.collectFor(watch).collect { message ->
            replies.send(
                GarminReply(
                    op = message["op"] as? String,
                    tx = message["tx"] as? String,
                    seq = message["seq"] as? Int,
                    ok = message["ok"] as? Boolean,
                    error = message["error"] as? String,
                    part = message["part"] as? String,
                    size = message["size"] as? Int,
                    native = message["native"] as? Int,
                    maxVersion = message["maxVersion"] as? Int,
                    partNext = message["partNext"] as? Int,
                    partCount = message["partCount"] as? Int,
                    nativeNext = message["nativeNext"] as? Int,
                    nativeCount = message["nativeCount"] as? Int,
                    failed = message["failed"] as? String,
                    active = message["active"] as? String,
                    prepared = message["prepared"] as? String,
                    rendered = message["rendered"] as? String,
                )
            )
        }
    }
    try {
        sync(watch, CutPlanner(plan), replies, options)
    } finally {
        // coroutineScope waits for its children, so the listener must be cancelled for this call
        // to return.
        listener.cancel()
    }
}
