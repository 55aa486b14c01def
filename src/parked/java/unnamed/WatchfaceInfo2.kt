/*
 * Holds watchface listing data as a WatchfaceInfo that can be sent through a Parcel. The main
 * constructor copies every field and stores each list entry in watchfaces, wrapping it in
 * WristSelfieComment2 unless it already is one; tags exposes that list. The copy constructor
 * passes another WatchfaceInfo's values through and uses empty lists when its tags or components
 * are null. Parceling covers only the scalar fields, so an object read from a Parcel has null
 * metadata and empty components and watchfaces.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class WatchfaceInfo2 : WatchfaceInfo, Parcelable {

    /**
     * Backing list for tags. After the main constructor every entry is a WristSelfieComment2;
     * after reading from a Parcel the list is empty.
     */
    val watchfaces: ArrayList<WatchfaceObject>

    constructor(
        title: String?,
        name: String?,
        subtitle: String?,
        status: String?,
        description: String?,
        shareUrl: String?,
        previewUrl: String?,
        thumbnailUrl: String?,
        downloadCount: Long,
        author: String?,
        createdBy: String?,
        locale: String?,
        category: String?,
        metadata: WatchfaceMetadata?,
        deviceModel: String?,
        version: String?,
        rating: Int?,
        watchfaceList: List<WatchfaceObject>,
        bundles: List<WatchfaceBundle>,
        created: Long,
        updated: Long
    ) {
        this.title = title
        this.name = name
        this.subtitle = subtitle
        this.status = status
        this.description = description
        this.shareUrl = shareUrl
        this.previewUrl = previewUrl
        this.thumbnailUrl = thumbnailUrl
        this.downloadCount = downloadCount
        this.author = author
        this.createdBy = createdBy
        this.locale = locale
        this.category = category
        this.metadata = metadata
        this.deviceModel = deviceModel
        this.version = version
        this.rating = rating
        // The bundles list is stored by reference, while watchfaceList entries are copied into a
        // new list.
        this.components = bundles
        this.createdAt = created
        this.updatedAt = updated
        this.watchfaces = ArrayList()

        watchfaceList.forEach {
            // Entries that are already WristSelfieComment2 are added as they are, so copying an
            // instance does not wrap its entries a second time.
            if (it is WristSelfieComment2) {
                this.watchfaces.add(it)
            } else {
                this.watchfaces.add(WristSelfieComment2(it))
            }
        }
    }

    // Copies all values from another WatchfaceInfo
    constructor(sc: WatchfaceInfo) : this(
        title = sc.title,
        name = sc.name,
        subtitle = sc.subtitle,
        status = sc.status,
        description = sc.description,
        shareUrl = sc.shareUrl,
        previewUrl = sc.previewUrl,
        thumbnailUrl = sc.thumbnailUrl,
        downloadCount = sc.downloadCount,
        author = sc.author,
        createdBy = sc.createdBy,
        locale = sc.locale,
        category = sc.category,
        metadata = sc.metadata,
        deviceModel = sc.deviceModel,
        version = sc.version,
        rating = sc.rating,
        watchfaceList = sc.tags ?: ArrayList(),
        bundles = sc.components ?: ArrayList(),
        created = sc.createdAt,
        updated = sc.updatedAt
    )

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    override val title: String?

    override val subtitle: String?

    override val author: String?

    override val description: String?

    override val rating: Int?

    override val version: String?

    override val shareUrl: String?

    override val previewUrl: String?

    override val tags: List<WatchfaceObject>
        get() = watchfaces

    override val locale: String?

    override val createdBy: String?

    override val deviceModel: String?

    override val category: String?

    override val components: List<WatchfaceBundle>

    override val metadata: WatchfaceMetadata?

    override val createdAt: Long

    override val updatedAt: Long

    override val thumbnailUrl: String?

    override val name: String?

    override val status: String?

    override val downloadCount: Long

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any change on one side
     * must be mirrored on the other.
     */
    constructor(p: Parcel) {
        this.title = p.readString()
        this.name = p.readString()
        this.subtitle = p.readString()
        this.status = p.readString()
        this.description = p.readString()
        this.shareUrl = p.readString()
        this.previewUrl = p.readString()
        this.thumbnailUrl = p.readString()
        this.downloadCount = p.readLong()
        this.author = p.readString()
        this.createdBy = p.readString()
        this.locale = p.readString()
        this.category = p.readString()
        // metadata has no slot in the parcel, so it is always null here.
        this.metadata = null
        this.deviceModel = p.readString()
        this.version = p.readString()
        // rating is read with readValue, so a null written by writeValue comes back as null rather
        // than 0.
        this.rating = p.readValue(Int::class.java.classLoader) as Int?
        this.components = ArrayList()
        this.createdAt = p.readLong()
        this.updatedAt = p.readLong()
        this.watchfaces = ArrayList()
    }

    /**
     * metadata, components and watchfaces are not written; downloadCount sits between thumbnailUrl
     * and author, and both timestamps come last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.name)
        dest.writeString(this.subtitle)
        dest.writeString(this.status)
        dest.writeString(this.description)
        dest.writeString(this.shareUrl)
        dest.writeString(this.previewUrl)
        dest.writeString(this.thumbnailUrl)
        dest.writeLong(this.downloadCount)
        dest.writeString(this.author)
        dest.writeString(this.createdBy)
        dest.writeString(this.locale)
        dest.writeString(this.category)
        dest.writeString(this.deviceModel)
        dest.writeString(this.version)
        // writeValue stores a type tag with the value, which lets a null rating be written.
        dest.writeValue(this.rating)
        dest.writeLong(this.createdAt)
        dest.writeLong(this.updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WatchfaceInfo2> {
            // A null parcel yields null instead of an object.
            override fun createFromParcel(parcel: Parcel?): WatchfaceInfo2? = parcel?.let { WatchfaceInfo2(it) }
            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<WatchfaceInfo2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
