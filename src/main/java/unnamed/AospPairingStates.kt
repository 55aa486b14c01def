package unnamed

/** Where the AOSP watch pairing step stands: scanning the watch's QR code, linking it, linked, or stopped by an error. */
sealed class PairingState {
    object Scanning : PairingState()

    /** The scanned watch is being registered to the signed-in user. */
    object Connecting : PairingState()

    /** The server linked the watch to the user. */
    object Success : PairingState()

    data class Error(val message: String, val reason: ErrorReason) : PairingState()

    enum class ErrorReason {
        CameraPermissionDenied,
        CameraPermissionDeniedPermanently,
        CameraError,
        LoggedOut,
        RegistrationFailed,
    }
}

/** The texts of a pairing status card (header, illustration overlay, message and button). */
sealed class PairingStatus {
    abstract val heading: String

    data class Connecting(override val heading: String, val message: String) : PairingStatus()

    data class Success(
        override val heading: String,
        val title: String,
        val subtitle: String,
        val buttonLabel: String,
    ) : PairingStatus()

    data class Error(
        override val heading: String,
        val title: String,
        val subtitle: String,
        val buttonLabel: String,
    ) : PairingStatus()
}

/** The pairing step's screens as reported to analytics. */
enum class WatchConnectionEvent(private val screen: String) : InteractionEvent {
    WatchLinkingQrScan("QR Scan"),
    WatchLinkingQrError("QR Error"),
    WatchLinkingQrSuccess("QR Success"),
    ;

    override fun label(): String = "Watch Linking Viewed"

    override fun extras(): Map<String, String> = mapOf("step" to screen)
}
