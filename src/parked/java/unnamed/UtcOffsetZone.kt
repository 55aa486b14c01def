/*
 * Creates a ZoneId-backed time zone that serializes through UtcOffsetSerializer; the one-argument
 * constructor takes its zone from the offset.
 */
package unnamed

import java.time.ZoneId
import kotlinx.serialization.Serializable

@Serializable(with = UtcOffsetSerializer::class)
class UtcOffsetZone(
    offset: FixedUtcOffset,
    zoneId: ZoneId,
) : ZoneIdTimeZone(zoneId) {

    constructor(offset: FixedUtcOffset) : this(offset, offset.zoneOffset)
}
