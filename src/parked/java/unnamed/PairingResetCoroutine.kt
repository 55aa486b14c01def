/*
 * Coroutine body that checks the view model's permission state and sends exactly one pairing event
 * through its events, either an error or done.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Sends an error event when camera permission is missing, otherwise the done event.
 */
internal class PairingResetCoroutine(private val viewModel: AOSPPairingViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the first value in permissionState counts; an empty collection or a null entry is
        // treated as permission denied.
        val hasCameraPermission = viewModel.permissionState.values.firstOrNull() ?: false
        val events = viewModel.events
        if (!hasCameraPermission) {
            // The CameraPermissionDenied reason lets receivers tell this error apart from other
            // pairing failures.
            val event = PairingEvent.Error(
                "Camera permission is required to scan the QR code. Please grant " +
                        "camera permission and try again.",
                PairingEvent.Error.ErrorReason.CameraPermissionDenied
            )
            events.send(event)
        } else {
            val event = PairingEvent.Done
            events.send(event)
        }
    }
}
