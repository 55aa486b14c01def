/*
 * Handles a nullable JSON channel list and creates channels from specs.
 */
package unnamed

import org.json.JSONArray

internal interface NotificationChannelHandler {
  fun processChannelList(channels: JSONArray?)
  fun createNotificationChannel(channelSpec: NotificationChannelSpec): String
}
