package unnamed

/**
 * Reports each new error of the go-premium screen once to [onError] (which shows it), until it is
 * dismissed.
 */
class ErrorHandler(private val binding: GoPremiumBinding, private val onError: (Int, String) -> Unit) {

    private var shown: ErrorState.Error? = null

    fun showError(error: ErrorState.Error) {
        if (error == shown) return
        shown = error
        binding.progressBar.visibility = android.view.View.GONE
        onError(error.code, error.message)
    }

    fun dismiss() {
        shown = null
    }
}
