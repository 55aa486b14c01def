/*
 * Continuation for OnboardingViewModel.emitDetectedDeviceState, with slots for a view model, a
 * device and its status.
 */
package unnamed

@DebugMetadata(
  c = "io.facer.kmm.viewmodel.OnboardingViewModel",
  f = "OnboardingViewModel.kt",
  l = [202],
  m = "emitDetectedDeviceState",
)
class EmitDetectedDeviceStateContinuation(
  val viewModel: OnboardingViewModel,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  public var result: Any? = null
  public var label: Int = 0

  var savedViewModel: OnboardingViewModel? = null

  var device: ConnectedDevice? = null

  var deviceStatus: DeviceStatus? = null

  override fun invokeSuspend(result: Any): Any? {
    this.result = result
    // Sets the sign bit of label and keeps its lower bits, then re-enters emitDetectedDeviceState
    // with this continuation.
    label = label or Int.MIN_VALUE
    return viewModel.emitDetectedDeviceState(null, null, this)
  }
}
