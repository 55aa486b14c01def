/*
 * Resumes a suspended migrateWithVersionComparison call by storing the result and calling back
 * into the use case with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class MigrateWithVersionComparisonContinuation(
    private val useCase: FacerLiteMigration,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the state in the low bits.
        this.label = this.label or Int.MIN_VALUE
        return this.useCase.migrateWithVersionComparison(0, this)
    }
}
