/*
 * Wraps ModuleBindings, forwarding coroutineContext and getRootView to the receiver while
 * replacing createPopup, which starts a session through InputVector.withScope using the
 * AtomicReference created by TextInputSessionContinuation.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class TextInputSessionScope(
    private val receiver: ModuleBindings,
    private val reference: AtomicReference<TaggedValue2<Unit>?>,
    private val interceptor: TextInterceptor
) : ModuleBindings {

    override suspend fun createPopup(at: InputSessionHandler): Nothing {
        val block: ModuleBindings = this.receiver
        val scope: TextInterceptor = this.interceptor
        // Gets the wrapped receiver rather than this scope, along with the popup's handler.
        val reg: StartInputMethodCoroutine<ModuleBindings, InputSessionHandler, Unit> = StartInputMethodCoroutine(scope, at, block, null)
        InputVector.withScope(SessionCoroutine(UnitReturningLambda, reference, reg, null))
    }

    override val coroutineContext: CoroutineContext
        get() = this.receiver.coroutineContext

    override fun getRootView(): View {
        return this.receiver.getRootView()
    }
}
