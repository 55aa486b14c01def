/*
 * Describes a setting change as a named string value with the timestamp it carries.
 */
package unnamed

import java.sql.Timestamp

public interface SettingEvent {

    public val name: String

    public val value: String

    public val timestamp: Timestamp
}
