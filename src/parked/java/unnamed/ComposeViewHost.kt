/*
 * Hosts content sessions on a View and lets only the newest awaitContent call keep one. Each call
 * builds a ContentSession in its own child scope, swaps it into pendingContent, cancels the
 * session it replaced, and then attaches the new one to the view. Because awaitContent returns
 * Nothing, it ends only through cancellation or an exception.
 */
package unnamed

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.atomic.AtomicReference

class ComposeViewHost(
    override val view: View,
    private val owner: ViewHostOwner,
    private val scope: CoroutineScope
) : ContentViewHost, CoroutineScope {
    /**
     * The getAndSet call swaps the held session atomically, so concurrent callers each cancel
     * exactly the session they replaced.
     */
    private val pendingContent = AtomicReference<TypedValue2<ContentSession>?>()

    override suspend fun awaitContent(content: ContentRequest): Nothing {
        val sessionHolder = pendingContent
        val sessionInitializer = { sessionScope: CoroutineScope ->
            ContentSession(content, this, sessionScope)
        }
        val session: suspend (ContentSession) -> Nothing = { contentSession ->
            contentSession.attachTo(view)
        }
        coroutineScope {
            // Replace the previously held session, cancelling it, before running the new one.
            val newSession = TypedValue2(sessionInitializer(this), this)
            sessionHolder.getAndSet(newSession)?.cancel()
            session(newSession.value)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
