/*
 * Time zone backed by a java.time ZoneId and compared, hashed and printed by that id. parse turns
 * DateTimeException into IllegalTimeZoneException, and fromZoneId returns UtcOffsetZone for
 * offsets and fixed-offset regions and a plain ZoneIdTimeZone otherwise.
 */
package unnamed

import java.time.DateTimeException
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.IllegalTimeZoneException

@LD2(with = D53::class)
open class ZoneIdTimeZone(val zoneId: ZoneId) {

    final override fun toString(): String {
        return this.zoneId.toString()
    }

    final override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return if (other is ZoneIdTimeZone) {
                this.zoneId == other.zoneId
            } else {
                false
            }
        }
        return true
    }

    final override fun hashCode(): Int {
        return this.zoneId.hashCode()
    }

    companion object {

        fun parse(zoneId: String): ZoneIdTimeZone {
            return try {
                ZoneIdTimeZone.fromZoneId(ZoneId.of(zoneId))
            } catch (exception: Exception) {
                // ZoneRulesException is a DateTimeException, so unknown region ids also become
                // IllegalTimeZoneException; any other exception is rethrown unchanged.
                if (exception is DateTimeException) {
                    throw IllegalTimeZoneException(exception)
                }
                throw exception
            }
        }

        fun fromZoneId(zoneId: ZoneId): ZoneIdTimeZone {
            // An offset such as +02:00 goes straight to UtcOffsetZone, with no region id kept.
            if (zoneId is ZoneOffset) {
                return UtcOffsetZone(OffsetValue(zoneId))
            }

            // Reading the rules can throw for some zones; those count as not fixed.
            val isFixedOffset = try {
                zoneId.rules.isFixedOffset
            } catch (exception: ArrayIndexOutOfBoundsException) {
                false
            }

            // A region with fixed rules, such as ZoneId.of("UTC"), is normalized to its offset,
            // here Z, and the region id is passed along too.
            return if (isFixedOffset) {
                UtcOffsetZone(OffsetValue(zoneId.normalized() as ZoneOffset), zoneId)
            } else {
                ZoneIdTimeZone(zoneId)
            }
        }

        fun serializer(): Wk1<ZoneIdTimeZone> {
            return D53.INSTANCE
        }

        init {
            UtcOffsetZone(OffsetValue(ZoneOffset.UTC))
        }
    }
}
