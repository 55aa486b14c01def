package unnamed

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * The clock that caches and the screens' timestamps read.
 */
class SystemTimeDataSource {
    fun now(): Instant = Clock.System.now()
}
