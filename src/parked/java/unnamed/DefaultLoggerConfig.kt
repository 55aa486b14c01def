package unnamed

class DefaultLoggerConfig : LoggerConfig {
  /**
   * The init block writes through the setters, so these defaults change the shared LogLevels
   * state.
   */
  init {
    logLevel = LogLevel.WARN
    alertLevel = LogLevel.NONE
  }

  /**
   * The alert level is stored as the visual log level in [LogLevels].
   */
  override var alertLevel: LogLevel
    get() = LogLevels.visualLogLevel
    set(value) {
      LogLevels.visualLogLevel = value
    }
  override var logLevel: LogLevel
    get() = LogLevels.logLevel
    set(value) {
      LogLevels.logLevel = value
    }
}
