/*
 * Dispatches one-argument calls by selector: 0 reports a failure and picks a notification outcome,
 * and any other value applies the rounded-corner spec to an image request.
 */
package unnamed

// Two lambdas in one class; [selector] picks the one that runs.
class WrappedFunction1(@JvmField val target: Any, @JvmField val selector: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            0 -> {
                val failure = value as FailureResult
                with(target as NotificationFeedChecker) {
                    reportPossibleSystemFailureUseCase(failure)
                    // Only login-required failures map to the login snackbar; all others give the
                    // generic error.
                    if (failure is AuthFailure.LoginRequired) NotificationFeedChecker.SnackbarLoginNeeded else NotificationFeedChecker.GenericError
                }
            }

            else -> {
                with(target as RoundedCornersSpec) {
                    (value as GlideRequest<*>).transform(this, true)
                }
            }
        }
    }
}
