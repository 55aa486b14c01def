/*
 * Declares read-only access to one notification's content and settings: identifiers, texts,
 * images, colors and launch URL as nullable strings, ttl, priority and similar settings as Int,
 * sentTime as Long, plus extra JSON data, buttons and nested payloads.
 */
package unnamed

import org.json.JSONObject

interface NotificationPayload {

    val rawPayload: String
    val notificationId: String?
    val androidNotificationId: Int
    val collapseId: String?
    val templateId: String?
    val templateName: String?
    val title: String?
    val body: String?
    val sound: String?
    val ttl: Int
    val bigPicture: String?
    val lockScreenVisibility: Int
    val largeIcon: String?
    val groupKey: String?
    val groupMessage: String?
    val smallIcon: String?
    val smallIconAccentColor: String?
    val ledColor: String?
    val priority: Int
    val sentTime: Long
    val launchURL: String?
    val fromProjectNumber: String?
    val additionalData: JSONObject?
    val actionButtons: List<ActionButton>?
    val groupedNotifications: List<NotificationPayload>?
    val backgroundImageLayout: CardStyle?
}
