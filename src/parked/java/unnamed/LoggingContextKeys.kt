/*
 * Keys for storing a call log sink and a logging-disabled marker.
 */
package unnamed

import kotlin.Unit

public object LoggingContextKeys {
	public val CALL_LOGGER_KEY: AttributeKey<LogSink> = AttributeKey("CallLogger")

	public val DISABLE_LOGGING_KEY: AttributeKey<Unit> = AttributeKey("DisableLogging")
}
