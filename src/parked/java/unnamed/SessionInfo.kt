/*
 * Read-only view of a named session record with weight, times and notification ids.
 */
package unnamed

import org.json.JSONArray

interface SessionInfo {

    val name: String

    val session: Session2

    val weight: Float

    val timestamp: Long

    val sessionTime: Long

    val notificationIds: JSONArray?
}
