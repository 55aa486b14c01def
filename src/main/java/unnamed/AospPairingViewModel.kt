package unnamed

import androidx.camera.core.ImageProxy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The AOSP watch pairing step: the watch shows a QR code with its id, the phone scans it and the server links
 * that watch to the signed-in user.
 */
class AospPairingViewModel(
    private val aospApi: AospApi,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val logger: Logger,
) : ViewModel() {

    private val _state = MutableStateFlow<PairingState>(PairingState.Scanning)
    val state: StateFlow<PairingState> = _state

    /** The camera frame itself is closed by the scanner; only its first QR code counts, once per scan. */
    @Suppress("UNUSED_PARAMETER")
    fun onScan(barcodes: List<Barcode>, imageProxy: ImageProxy) {
        val uuid = barcodes.firstNotNullOfOrNull { it.rawValue?.takeIf(String::isNotBlank) } ?: return
        if (!_state.compareAndSet(PairingState.Scanning, PairingState.Connecting)) return
        viewModelScope.launch { register(uuid) }
    }

    private suspend fun register(uuid: String) {
        val user = flowUserStateUseCase.current() as? AuthState.LoggedIn
        if (user == null) {
            _state.value = PairingState.Error("You must be logged in to link a watch.", PairingState.ErrorReason.LoggedOut)
            return
        }
        _state.value = try {
            if (aospApi.registerDevice(user.sessionToken, uuid)) {
                PairingState.Success
            } else {
                PairingState.Error("The watch could not be linked.", PairingState.ErrorReason.RegistrationFailed)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e(e) { "registerAospDevice failed" }
            PairingState.Error(e.message ?: "The watch could not be linked.", PairingState.ErrorReason.RegistrationFailed)
        }
    }

    fun onError(error: Exception) {
        logger.w(error) { "Camera or scanner error" }
        _state.value = PairingState.Error(
            "An error occurred while accessing the camera: ${error.message}",
            PairingState.ErrorReason.CameraError,
        )
    }

    fun onCameraPermissionDenied(permanently: Boolean) {
        _state.value = if (permanently) {
            PairingState.Error(
                "Camera permission is blocked. Please enable camera access in Settings.",
                PairingState.ErrorReason.CameraPermissionDeniedPermanently,
            )
        } else {
            PairingState.Error(
                "Camera permission is required to scan the QR code. Please grant camera permission and try again.",
                PairingState.ErrorReason.CameraPermissionDenied,
            )
        }
    }

    /** Back to scanning, e.g. after the camera permission was granted in settings. */
    fun retry() {
        _state.value = PairingState.Scanning
    }
}
