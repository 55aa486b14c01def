package unnamed

class FirebaseCrashlyticsLogger(
    val firebaseCrashlyticsDataSource: CrashlyticsDataSource
) : ErrorLogger {
    /**
     * Forwards every coded error unchanged to the Crashlytics data source.
     */
    override fun logError(error: AppError.AppErrorWithCode) {
        firebaseCrashlyticsDataSource.logError(error)
    }
}
