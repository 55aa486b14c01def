/*
 * Exposes a boolean as the string value of receive_notifications.
 */
package unnamed

class ReceiveNotificationsParam(value: Boolean) : ValueProvider2 {
  override val name: String
    get() = "receive_notifications"
  override val value: String = value.toString()
}
