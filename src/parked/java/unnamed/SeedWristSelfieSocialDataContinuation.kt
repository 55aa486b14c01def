/*
 * Keeps the list and label for a suspended GetStorefrontSectionsUseCase.seedWristSelfieSocialData
 * call. invokeSuspend stores the result, sets label's top bit and re-enters the method with null
 * and itself.
 */
package unnamed

/**
 * Continuation for [GetStorefrontSectionsUseCase.seedWristSelfieSocialData].
 */
class SeedWristSelfieSocialDataContinuation(
    private val useCase: GetStorefrontSectionsUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var list: List<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return useCase.seedWristSelfieSocialData(null, this)
    }
}
