package unnamed

/**
 * Publishes the camera permission result. When granted, pairing continues; otherwise a
 * permission error is emitted whose message and reason depend on whether the denial is permanent.
 */
class PermissionResultAction(
  private val viewModel: AOSPPairingViewModel,
  private val granted: Boolean,
  private val permanentlyDenied: Boolean,
) {
  suspend fun run() {
    // The raw result is sent before branching, so listeners see denials as well as grants.
    viewModel.permissionChannel.a(granted)
    if (granted) {
      viewModel.onPermissionGranted()
    } else {
      viewModel.stateChannel.a(
        PairingEvent.PermissionState(
          message = if (permanentlyDenied) {
            "Camera permission is blocked. Please enable camera access in Settings."
          } else {
            "Camera permission is required to scan the QR code. Please grant camera permission and try again."
          },
          reason = if (permanentlyDenied) {
            PairingEvent.PermissionState.Reason.CameraPermissionDeniedPermanently
          } else {
            PairingEvent.PermissionState.Reason.CameraPermissionDenied
          },
        )
      )
    }
  }
}
