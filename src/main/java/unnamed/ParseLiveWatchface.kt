/*
 * Holds one live watchface record decoded by kotlinx.serialization; SerialName annotations map the
 * JSON keys onto these property names, and defaults fill in optional keys that are absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless objectId, user, createdAt, updatedAt and targetPlatforms are present,
 * since they have no defaults; any other key may be missing. The class-level SerialName is this
 * type's descriptor name, used to identify it in polymorphic output. internalTags becomes an empty
 * list when its key is absent but null when the key holds null, whereas userTags is null in both
 * cases.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseLiveWatchface")
data class ParseLiveWatchface(
    val objectId: String,
    @SerialName("user") val author: CommentDto,
    val status: String? = null,
    val title: String? = null,
    val preview: ParseFile2? = null,
    val livePreview: ParseFile2? = null,
    val createdAt: String,
    val updatedAt: String,
    val description: String? = null,
    val desc: String? = null,
    val featuresArray: List<String> = emptyList(),
    val userTags: List<String>? = null,
    val userCategories: List<String>? = null,
    val premium: Boolean = false,
    @SerialName("optimizedFile") val faceData: ParseFile2? = null,
    @SerialName("mejResourceFile") val veeFaceData: ParseFile2? = null,
    @SerialName("appleWatchfaceFile") val appleFaceData: ParseFile2? = null,
    @SerialName("google_play_id") val googlePlayId: String? = null,
    val targetPlatforms: List<String>,
    @SerialName("sync_count") val syncCount: Int = 0,
    @SerialName("sync_count_weekly") val weeklySyncCount: Int = 0,
    val capabilities: List<String>? = null,
    @SerialName("watchfaceResources") val parseWatchfaceResources: List<ParseWatchfaceResource>? = null,
    val oprValue: Double? = null,
    val dimPreview: ParseFile2? = null,
    val dimRoundPreview: ParseFile2? = null,
    val chime: ParseFile2? = null,
    val draftChime: ParseFile2? = null,
    @SerialName("favoritesCount") val favoriteCount: Int = 0,
    val syncingRestriction: Int = 0,
    @SerialName("internal_tags") val internalTags: List<String>? = emptyList(),
    @SerialName("commentsCount") val commentCount: Int = 0,
    // Reason of deleting watchface
    val deleteReason: String? = null
) : SerializedBase()
