/*
 * A continuation that keeps the resumed value and calls AiCreationAuthenticationUseCase.execute
 * again with itself, so execute can tell from label and result where to carry on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes AiCreationAuthenticationUseCase.execute; the high bit of label marks a resumed call.
class AiCreationAuthContinuation(
    val useCase: AiCreationAuthenticationUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Saves the resumed value so execute can read it after re-entry.
        this.result = result.value
        this.label = label or Int.MIN_VALUE
        return useCase.execute(null, this)
    }
}
