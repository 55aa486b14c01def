/*
 * Marks detection as finished, then emits the connected device as automatically detected.
 */
package unnamed

suspend fun attemptConnectionToDetectedNodes(
  viewModel: OnboardingViewModel,
  result: ResultSuccess<ConnectedDevice>,
) {
  viewModel.detectionFinished = true

  val connectedDevice = result.data
  viewModel.emitDevice(
    connectedDevice,
    DetectionSource.AUTOMATIC_ANDROID_NODE_DETECTION,
  )
}
