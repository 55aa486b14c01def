/*
 * Serializable record of whether a follow relation holds, written under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.UserRelation")
public data class UserRelation(public val isFollowing: Boolean)
