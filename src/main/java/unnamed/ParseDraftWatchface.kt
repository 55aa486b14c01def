/*
 * Describes a draft watch face record for kotlinx.serialization, holding preview, resource and
 * platform files plus counters and tags. Properties marked @SerialName use a different JSON key,
 * so author is read from "user" and faceData from "draft". Properties with defaults may be absent
 * from the input. Decoding fails if objectId, author, createdAt, updatedAt or targetPlatforms is
 * missing.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the Kotlin class name in the serial descriptor, so
 * polymorphic encoding writes this value as the type discriminator.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseDraftWatchface")
public data class ParseDraftWatchface(
    public val objectId: String,
    @SerialName("user")
    public val author: CommentDto,
    public val livePreview: ParseFile? = null,
    public val draftTitle: String? = null,
    public val draftPreview: ParseFile? = null,
    public val createdAt: String,
    public val updatedAt: String,
    public val description: String? = null,
    public val desc: String? = null,
    public val featuresArray: List<String> = emptyList(),
    @SerialName("draft")
    public val faceData: ParseFile? = null,
    public val optimizedFile: ParseFile? = null,
    @SerialName("mejResourceFile")
    public val veeFaceData: ParseFile? = null,
    @SerialName("appleWatchfaceFile")
    public val appleFaceData: ParseFile? = null,
    @SerialName("appleWatchfaceDraft")
    public val appleDraftFaceData: ParseFile? = null,
    public val targetPlatforms: List<String>,
    public val capabilities: List<String>? = null,
    @SerialName("watchfaceResources")
    public val parseWatchfaceResources: List<ParseWatchfaceResource>? = null,
    public val oprValue: Double? = null,
    public val draftDimPreview: ParseFile? = null,
    public val draftDimRoundPreview: ParseFile? = null,
    public val draftChime: ParseFile? = null,
    @SerialName("favoritesCount")
    public val favoriteCount: Int = 0,
    public val syncingRestriction: Int = 0,
    @SerialName("internal_tags")
    public val internalTags: List<String> = emptyList(),
    @SerialName("commentsCount")
    public val commentCount: Int = 0
) : SerializedBase()
