/*
 * Holds one watch face record: its previews, downloadable files, counters, owner, tags and
 * visibility, plus a filtered view of the nullable score. Identity rests on id alone. equals and
 * hashCode ignore every other field, so two instances with different titles or counts compare
 * equal and collapse to one entry in sets and map keys.
 */
package unnamed

data class Watchface(
    val id: String,
    val title: String,
    val roundPreview: UrlResource,
    val livePreview: UrlResource?,
    val user: UserProfile2,
    val createdAt: Timestamp,
    val updatedAt: Timestamp,
    val status: String,
    val watchfaceDescription: String?,
    val featureList: List<String>,
    val userTags: List<String>,
    val userCategories: List<String>,
    val isPremium: Boolean,
    val watchfaceFile: UrlResource?,
    val veeWatchfaceFile: UrlResource?,
    val appleWatchfaceFile: UrlResource?,
    val googlePlayId: String?,
    val targetPlatforms: ArrayList<String>,
    val syncCount: Int,
    val weeklySyncCount: Int,
    val capabilities: List<String>?,
    val resources: ArrayList<String>?,
    val oprValue: Double?,
    val dimPreview: UrlResource?,
    val dimRoundPreview: UrlResource?,
    val chime: UrlResource?,
    val draftChime: UrlResource?,
    val favoriteCount: Int,
    val syncingRestriction: Int,
    val internalTags: List<String>,
    val commentCount: Int,
    val isDeleted: Boolean,
    val deleteReason: String?,
    val sourceFile: UrlResource?,
    val overrideRenderPreviews: Boolean,
    val aiGenerated: Boolean,
    val visibility: Visibility,
) {

    /** Who may find the face: everyone, only those with its link, or a value this app does not know. */
    enum class Visibility { PUBLIC, UNLISTED, UNKNOWN }

    // 0.0 and -1.0 are treated as "no value".
    val validOPRValue: Double?
        get() = if (oprValue == null || oprValue == 0.0 || oprValue == -1.0) {
            // Example: an oprValue of 4.5 comes back as 4.5, while null, 0.0 and -1.0 all come
            // back as null.
            null
        } else {
            oprValue
        }

    /**
     * This replaces the data class equality, so a copy() with changed fields still equals the
     * original.
     */
    override fun equals(other: Any?) = other is Watchface && id == other.id

    /**
     * Hashing only id keeps hashCode consistent with equals.
     */
    override fun hashCode() = id.hashCode()
}
