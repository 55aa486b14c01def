package unnamed

import java.sql.Timestamp

/**
 *  A value with a name and a timestamp.
 */
interface NamedTimestampedValue {
    /**
     * Name
     */
    val name: String
    
    /**
     * Timestamp
     */
    val timestamp: Timestamp
    
    /**
     * Value represented by a string
     */
    val value: String
}
