/*
 * Declares the read-only view of one face as getters: identity and text, six colour ints, owner
 * details, client version and build, category, feature and tag lists, sync counts, file and
 * preview sources, and protection, status and premium flags. Implementations supply every value,
 * and nothing here computes, caches or checks them.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * A face as the legacy screens read it (lists, profiles, detail): its ids, texts, colours, files
 * and previews. WatchfaceObject (the Parse "Watchface") is the one that the server gives.
 */
interface WatchfaceItem {

    /**
     * The id is the only identity value declared non-null, while the title and every owner field
     * may be null.
     */
    fun getId(): String

    fun getTitle(): String?

    val description: String

    val preview: ImageRequest<Bitmap>?

    fun getThumbnail(): ImageRequest<Bitmap>?

    fun getPrimaryColor(): Int
    fun getSecondaryColor(): Int
    fun getPrimaryDarkColor(): Int
    fun getPrimaryLightColor(): Int
    fun getSecondaryDarkColor(): Int
    fun getSecondaryLightColor(): Int

    fun getOwnerId(): String?
    fun getOwnerName(): String?
    fun getOwnerUsername(): String?

    fun getMinClientVersion(): Int
    fun getBuild(): String?
    fun getBuildInt(): Int
    /**
     * These three lists and the capability list are non-null, so an empty list stands for none.
     */
    fun getUserCategories(): List<String>
    fun getFeatures(): List<String>
    fun getUserTags(): List<String>
    fun getSyncCount(): Int
    fun getSyncCountWeekly(): Int

    fun giveFile(): String?
    fun giveLivePreview(): ImageRequest<Drawable>?
    fun giveMejResourceUrl(): String?
    fun giveChimePreviewUrl(): String?
    fun giveDraftChimePreviewUrl(): String?
    fun giveDimPreviewUrl(): String?
    fun giveGooglePlayId(): String?
    fun giveCapabilities(): List<TaggedId>
    /**
     * Unlike the other lists, target platforms may be null, so callers must handle null and empty
     * separately.
     */
    fun giveTargetPlatforms(): List<String>?
    fun giveDeleteReason(): String?

    fun isProtected(): Boolean
    fun getSecretKey(): String?
    fun hasSecretKey(): Boolean
    fun getWatchType(): Int
    fun getStatus(): String?
    fun isBeta(): Boolean
    fun isSyncingDisabled(): Boolean
    fun getSyncingRestriction(): Int
    fun getOprValue(): Double
    fun isPremium(): Boolean
    fun getCreatedTime(): Long
}
