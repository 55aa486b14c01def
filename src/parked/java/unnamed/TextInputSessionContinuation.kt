/*
 * Runs the suspend block on a TextInputSessionScope that wraps the bindings, a new AtomicReference
 * and the interceptor.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class TextInputSessionContinuation(
    private val block: suspend ModuleBindings.() -> Nothing,
    private val interceptor: TextInterceptor
) {
    suspend fun invoke(bindings: ModuleBindings): Nothing {
        // Created on each invoke, so separate sessions never share this reference.
        val continuation =
            AtomicReference<TaggedValue2<Unit>?>(null)
        val scope = TextInputSessionScope(
            bindings,
            continuation,
            interceptor
        )
        scope.block()
    }
}
