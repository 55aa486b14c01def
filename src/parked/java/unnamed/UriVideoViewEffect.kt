/*
 * Runs as a coroutine block that gets a pooled player for a key and uri, storing it in the shared
 * state and starting playback. create copies the captured values with a new completion. invoke
 * runs that copy straight through invokeSuspend, which has no suspension point.
 */
package unnamed

import android.content.Context
import android.net.Uri

/**
 * Fetches the pooled player for the key and uri, stores it in [state] and starts playback.
 */
class UriVideoViewEffect(
    val cache: VideoPlayerCache?,
    val context: Context,
    val keyId: String,
    val uri: Uri,
    val state: MutableValue<PooledPlayer?>,
    completion: Continuation2<*>?,
) : SuspendLambda2(
    /* arity = */ 2,
    completion
), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return UriVideoViewEffect(
            cache,
            context,
            keyId,
            uri,
            state,
            completion,
        ) as Continuation2<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation2<*>) as UriVideoViewEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        ResultChecks.throwOnFailure(value)

        val cache = this.cache!!

        var result: PooledPlayer?

        result = run {
            val players = cache.players
            // An existing pool is tried first. If there is none, or it returns null, a new pool
            // built from this cache and context replaces cache.players and is asked once.
            if (players != null) {
                val pooled = players.acquire(uri, keyId)
                if (pooled != null) return@run pooled
            }
            val pool = PlayerPool(
                PlayerFactory(cache, context),
                PlayerReleaser(cache),
            )
            cache.players = pool
            pool.acquire(uri, keyId)
        }

        state.value = result
        // A null result leaves the state null and prepares nothing.
        state.value?.player?.apply {
            prepare()
            verifyApplicationThread()
            updatePlayWhenReady(1, true)
            verifyApplicationThread()
            updatePlayWhenReady(1, true)
        }

        return Unit
    }

}
