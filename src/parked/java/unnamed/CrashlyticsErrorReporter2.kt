/*
 * Forwards each system-error failure unchanged to the Crashlytics data source.
 */
package unnamed

class CrashlyticsErrorReporter2(val firebaseCrashlyticsDataSource: FirebaseCrashlyticsDataSource) : ErrorReporter {
  override fun report(error: FailureResult.SystemErrorFailure) = firebaseCrashlyticsDataSource.reportError(error)
}
