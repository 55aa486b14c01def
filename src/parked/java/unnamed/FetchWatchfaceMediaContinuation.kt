/*
 * Acts as the suspended state of FetchWatchfaceMediaUseCase.execute and keeps the use case, an
 * owner slot, the last result and a label between suspension points.
 */
package unnamed

// Holds the suspended state of FetchWatchfaceMediaUseCase.execute
@Jc0(
    c = "io.facer.kmm.domain.usecases.watchface.FetchWatchfaceMediaUseCase",
    f = "FetchWatchfaceMediaUseCase.kt",
    l = [16],
    m = "execute"
)
class FetchWatchfaceMediaContinuation(
    @JvmField val useCase: FetchWatchfaceMediaUseCase,
    completion: p50
) : p50(completion) {

    @JvmField
    var owner: FetchWatchfaceMediaUseCase? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets only the sign bit, leaving the lower bits of label
        // unchanged.
        this.label = this.label or Int.MIN_VALUE
        return this.useCase.execute(null, this)
    }
}
