package unnamed

import kotlin.NoWhenBranchMatchedException

class WatchfaceSyncChecker(getRequiredComplicationProviderRegistrarUseCase: GetRequiredComplicationProviderRegistrarUseCase, logger: Logger4) {
  val registrarUseCase: GetRequiredComplicationProviderRegistrarUseCase = getRequiredComplicationProviderRegistrarUseCase

  val logger: Logger4 = logger

  suspend fun determineSyncStart(watchface: Watchface): FetchResult<WatchfaceEvent> {
    // The level is checked first, so the message string is built only when Debug logging is
    // enabled.
    if (this@WatchfaceSyncChecker.logger.config.getLevel().compareTo(LogLevel.Debug) <= 0) {
      this@WatchfaceSyncChecker.logger.log(LogLevel.Debug, this@WatchfaceSyncChecker.logger.getTag(), "Determining sync start conditions for watchface " + watchface.id, null)
    }
    val provider: ComplicationRegistrationResult = this@WatchfaceSyncChecker.registrarUseCase.invoke(watchface)
    if (this@WatchfaceSyncChecker.logger.config.getLevel().compareTo(LogLevel.Debug) <= 0) {
      this@WatchfaceSyncChecker.logger.log(LogLevel.Debug, this@WatchfaceSyncChecker.logger.getTag(), "Complication provider registrar result for watchface " + watchface.id + ": " + provider, null)
    }
    // Only Failed becomes a failure. The other two outcomes both succeed and differ in whether a
    // registrar is needed.
    if (provider is ComplicationRegistrationResult.Required) {
      return FetchResult.Success(WatchfaceEvent.RegistrarRequired())
    } else if (provider is ComplicationRegistrationResult.Failed) {
      return FetchResult.Failure(provider.error)
    } else if (provider is ComplicationRegistrationResult.NotRequired) {
      return FetchResult.Success(WatchfaceEvent.NoRegistrarRequired)
    } else {
      // Any other result type throws instead of returning a default.
      throw NoWhenBranchMatchedException()
    }
  }
}
