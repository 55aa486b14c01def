/*
 * Serializable record of one wrist selfie, holding its watchface, user, files, status, like and
 * comment counts, and its created and updated times as strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property-level SerialName annotations map the keys file, thumbnail and isAnimatedSelfie to
 * differently named fields. Properties with defaults may be absent from the input, but any other
 * missing key makes decoding fail.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.wristselfies.ParseWristSelfie")
data class ParseWristSelfie(val objectId: String,
                            val targetPlatforms: List<String>,
                            val watchface: ParseLiveWatchface,
                            val user: CommentDto,
                            @SerialName("file")
                            val selfieFile: ParseFile2,
                            @SerialName("thumbnail")
                            val animatedThumbnail: ParseFile2? = null,
                            val device: Int,
                            val status: String,
                            val likeCount: Int,
                            val commentCount: Int,
                            val createdAt: String,
                            val updatedAt: String,
                            val selfLike: Boolean = false,
                            val isAnimated: Boolean = false,
                            @SerialName("isAnimatedSelfie")
                            val isAnimateddAlternative: Boolean = false)
