package unnamed

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * The snackbar visuals of an AI creation outcome notice. The notice dismisses itself after four
 * seconds (AiCreationNotice), so the host keeps it up until then.
 */
class OutcomeNotice(
    val generation: CreationOutcome,
    override val message: String,
    override val actionLabel: String?,
) : SnackbarVisuals {
    override val withDismissAction: Boolean get() = false
    override val duration: SnackbarDuration get() = SnackbarDuration.Indefinite
}
