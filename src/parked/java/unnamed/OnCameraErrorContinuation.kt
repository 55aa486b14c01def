/*
 * Sends a CameraException with a prefixed message to the barcode error channel, suspending if
 * needed.
 */
package unnamed

internal suspend fun AOSPPairingViewModel.onCameraError(message: String, error: PairingEvent.CameraException.ErrorType) {
    barcodeAnalyzerErrorChannel.send(PairingEvent.CameraException("An error occurred while accessing the camera: $message", error))
}
