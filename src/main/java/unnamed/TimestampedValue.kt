/*
 * Implements NamedTimestampedValue with a fixed name, timestamp and string value.
 */
package unnamed

import java.sql.Timestamp

class TimestampedValue(
    override val name: String,
    override val timestamp: Timestamp,
    override val value: String,
    updated: Boolean,
) : NamedTimestampedValue
