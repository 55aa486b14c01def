/*
 * Continuation for PairingStore.execute that keeps saved fields across suspensions; on resume it
 * records the result, sets the sign bit of label and calls execute again with itself.
 */
package unnamed

@DebugMetadata(c = "io.facer.kmm.domain.usecases.aosp.RegisterAOSPDeviceUseCase", f = "RegisterAOSPDeviceUseCase.kt", l = [25, 29], m = "execute")
class RegisterAospDeviceContinuation(
    @JvmField val useCase: PairingStore,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var savedUseCase: PairingStore? = null

    @JvmField
    var savedString: String? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The or leaves the lower bits unchanged; for example label 1 becomes 0x80000001.
        this.label = this.label or Int.MIN_VALUE
        return useCase.execute(null, this)
    }
}
