/*
 * Provides a default setting and a timestamp check that is false when the state or its entries are
 * null.
 */
package unnamed

object SensorUtils {

    val defaultSetting: Ut0 = m00.c(SensorDefaults())
    
    fun isAllowedAt(sensors: ScrollerState?, timestamp: Long): Boolean {
        val base = sensors?.entriesById()
        return base != null && base.a(timestamp)
    }
}
