package unnamed

import android.text.format.DateUtils
import kotlinx.datetime.Instant

/** A server timestamp (ISO 8601) as the time since then, e.g. "5 minutes ago", for the store's selfie rows. */
class FormatTimestampDurationUseCase(private val systemTimeDataSource: SystemTimeDataSource) {
    operator fun invoke(timestamp: String): String =
        DateUtils.getRelativeTimeSpanString(
            Instant.parse(timestamp).toEpochMilliseconds(),
            systemTimeDataSource.now().toEpochMilliseconds(),
            DateUtils.MINUTE_IN_MILLIS,
        ).toString()
}
