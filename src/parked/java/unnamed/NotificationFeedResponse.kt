/*
 * Serializable wrapper whose JSON carries the notification feed items under the key result.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.datasources.network.NotificationFeedResponse")
data class NotificationFeedResponse(val result: List<NotificationFeedItem>)
