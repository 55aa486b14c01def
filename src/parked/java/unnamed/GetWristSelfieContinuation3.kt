/*
 * Holds the paused state of WristSelfieRepositoryImpl.getWristSelfie between resumptions. When
 * resumed, it stores the incoming result and sets the sign bit of stateBits. It then calls
 * getWristSelfie again, passing itself as the continuation.
 */
package unnamed

@DebugMetadata(
    c = "io.facer.kmm.data.repositories.wristselfies.WristSelfieRepositoryImpl",
    f = "WristSelfieRepositoryImpl.kt",
    l = [98, 101],
    m = "getWristSelfie"
)
class GetWristSelfieContinuation3(
    @JvmField val repository: WristSelfieRepositoryImpl,
    continuation: ContinuationImpl
) : ContinuationImpl(continuation) {
    @JvmField
    var firstArg: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        return repository.getWristSelfie(null, null, null, this)
    }
}
