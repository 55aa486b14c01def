/*
 * Records a system error's cause with Crashlytics, or a new UnidentifiedException when the error
 * has no cause.
 */
package unnamed

import com.ralvevan.facerrel.data.datasources.local.UnidentifiedException

class CrashlyticsErrorReporter(private val crashlytics: Crashlytics) : ErrorReporter {
    override fun onError(error: FailureResult.SystemErrorFailure) {
        with(crashlytics) {
            error.cause?.let { exception ->
                recordException(exception)
            } ?: recordException(UnidentifiedException())
        }
    }
}
