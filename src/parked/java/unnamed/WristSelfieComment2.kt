/*
 * Holds an immutable record that implements ParseWatchface and can be sent through an Android
 * Parcel. The secondary constructor snapshots any other ParseWatchface into this form, and text()
 * picks between the stored HTML and plain text. writeToParcel and CREATOR.createFromParcel share
 * one implicit wire layout: every field is written and read in the same fixed order, so the two
 * must always be edited together. Values a Parcel cannot carry directly are converted on the way:
 * dates become their toString text, images become URI strings, and labels become strings that are
 * split at a colon when read back.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WristSelfieComment2(
    override val id: String?,
    override val ownerName: String?,
    override val score: Int,
    override val timestamp: Long,
    override val updatedDate: Date?,
    override val createdDate: Date?,
    override val isLiked: Boolean,
    override val isPublic: Boolean,
    override val commentCount: Int,
    override val status: String?,
    override val title: String?,
    override val imageUrl: String?,
    override val thumbnailUrl: String?,
    override val body: String?,
    override val authorUrl: String?,
    override val tags: List<String>?,
    override val categories: List<String>?,
    override val keywords: List<String>?,
    override val subtitle: String?,
    override val description: String?,
    override val bitmapImage: ImageSource<Bitmap>?,
    override val drawableImage: ImageSource<Drawable>?,
    override val replyCount: Int,
    override val shareCount: Int,
    override val viewCount: Int,
    override val downloadCount: Int,
    override val favoriteCount: Int,
    override val reportCount: Int,
    override val isVerified: Boolean,
    override val category: String?,
    override val isEditable: Boolean,
    override val language: String?,
    override val mentions: List<String>?,
    override val position: Int,
    override val level: Int,
    override val rank: Int,
    override val sourceUrl: String?,
    override val isHidden: Boolean,
    override val labels: List<DeviceTagKey>,
    override val rating: Double,
    override val shortText: String?,
    override val plainText: String?,
    override val htmlText: String?,
    override val version: Int
) : ParseWatchface, Parcelable {
    // Takes each property from the given ParseWatchface by name, except htmlText, which comes from
    // text(isRich = true) rather than a htmlText property, so a source whose rich text differs
    // from its htmlText property supplies the rich text.
    constructor(permitMissingFields: ParseWatchface) : this(
        id = permitMissingFields.id,                         // String,
        ownerName = permitMissingFields.ownerName,           // String,
        score = permitMissingFields.score,                   // Int,
        timestamp = permitMissingFields.timestamp,           // Long,
        updatedDate = permitMissingFields.updatedDate,       // Date?,
        createdDate = permitMissingFields.createdDate,       // Date?,
        isLiked = permitMissingFields.isLiked,               // Boolean,
        isPublic = permitMissingFields.isPublic,             // Boolean,
        commentCount = permitMissingFields.commentCount,     // Int,
        status = permitMissingFields.status,                 // String,
        title = permitMissingFields.title,                   // String,
        imageUrl = permitMissingFields.imageUrl,             // String,
        thumbnailUrl = permitMissingFields.thumbnailUrl,     // String,
        body = permitMissingFields.body,                     // String,
        authorUrl = permitMissingFields.authorUrl,           // String,
        tags = permitMissingFields.tags,                     // List<String>,
        categories = permitMissingFields.categories,         // List<String>,
        keywords = permitMissingFields.keywords,             // List<String>,
        subtitle = permitMissingFields.subtitle,             // String,
        description = permitMissingFields.description,       // String,
        bitmapImage = permitMissingFields.bitmapImage,       // ImageSource<Bitmap>?,
        drawableImage = permitMissingFields.drawableImage,   // ImageSource<Drawable>?
        replyCount = permitMissingFields.replyCount,
        shareCount = permitMissingFields.shareCount,
        viewCount = permitMissingFields.viewCount,
        downloadCount = permitMissingFields.downloadCount,
        favoriteCount = permitMissingFields.favoriteCount,
        reportCount = permitMissingFields.reportCount,
        isVerified = permitMissingFields.isVerified,
        category = permitMissingFields.category,
        isEditable = permitMissingFields.isEditable,
        language = permitMissingFields.language,
        mentions = permitMissingFields.mentions,
        position = permitMissingFields.position,
        level = permitMissingFields.level,
        rank = permitMissingFields.rank,
        sourceUrl = permitMissingFields.sourceUrl,
        isHidden = permitMissingFields.isHidden,
        labels = permitMissingFields.labels,
        rating = permitMissingFields.rating,
        shortText = permitMissingFields.shortText,
        plainText = permitMissingFields.plainText,
        htmlText = permitMissingFields.text(isRich = true),
        version = permitMissingFields.version
    )

    // Exposes the same image source as bitmapImage under the bitmapImageSource name required by
    // ParseWatchface.
    override val bitmapImageSource get() = bitmapImage
    // Rich requests get htmlText and all others get plainText; neither falls back to the other, so
    // a null in the chosen field is returned as is.
    override fun text(isRich: Boolean) = when {
        isRich -> htmlText
        else -> plainText
    }

    // Zero tells the Parcelable framework that no file descriptors are written.
    override fun describeContents() = 0

    // The write order here is the wire layout: createFromParcel reads the fields back in exactly
    // this sequence with no tags or lengths, so a field added, removed or moved here must be
    // changed at the same place there, or every later field is read from the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(ownerName)
        parcel.writeInt(score)
        parcel.writeLong(timestamp)
        // Dates travel as their toString text and are parsed back in createFromParcel; that text
        // stops at whole seconds, so any milliseconds do not survive the round trip.
        parcel.writeString(updatedDate?.toString() ?: "")
        parcel.writeString(createdDate?.toString() ?: "")
        // These two flags go as ints read back with == 1, while the later flags go as bytes read
        // with != 0; each reader must keep its matching width.
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeInt(commentCount)
        parcel.writeString(status)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(body)
        parcel.writeString(authorUrl)
        parcel.writeStringList(tags)
        parcel.writeStringList(categories)
        parcel.writeStringList(keywords)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        // Only a PhotoFile image is carried, as the string of its uri; any other ImageSource, or
        // null, is written as a placeholder, and the reader rebuilds the image from the string
        // with UriFactory.create, or DrawableUriFactory.create for the drawable.
        parcel.writeString((bitmapImage as? PhotoFile)?.let { (it.uri as Uri).toString() } ?: "")
        parcel.writeString((drawableImage as? PhotoFile)?.let { (it.uri as Uri).toString() } ?: "")
        parcel.writeInt(replyCount)
        parcel.writeInt(shareCount)
        parcel.writeInt(viewCount)
        parcel.writeInt(downloadCount)
        parcel.writeInt(favoriteCount)
        parcel.writeInt(reportCount)
        // From here on the booleans are single bytes, 1 or 0, matching the readByte checks in
        // createFromParcel.
        parcel.writeByte(if (isVerified) 1 else 0) // isVerified
        parcel.writeString(category) // category
        parcel.writeByte(if (isEditable) 1 else 0) // isEditable
        parcel.writeString(language) // language
        parcel.writeStringList(mentions) // mentions
        parcel.writeInt(position) // position
        parcel.writeInt(level) // level
        parcel.writeInt(rank) // rank
        parcel.writeString(sourceUrl) // sourceUrl
        parcel.writeByte(if (isHidden) 1 else 0) // isHidden
        // Each label is written as its toString text; the reader splits it at the first colon into
        // group and tag and lowercases both, so labels round-trip only when that text has a
        // group:tag shape, for example "Shape:Round" reading back as group shape, tag round.
        parcel.writeStringList(labels.map { it.toString() }) // labels
        parcel.writeDouble(rating) // rating
        parcel.writeString(shortText) // shortText
        parcel.writeString(plainText) // plainText
        parcel.writeString(htmlText) // htmlText
        parcel.writeInt(version) // version
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WristSelfieComment2> = object : Parcelable.Creator<WristSelfieComment2> {

            // Reads each field in the order writeToParcel wrote it, holding each in a local so the
            // constructor call at the end can pass them by name.
            override fun createFromParcel(parcel: Parcel): WristSelfieComment2 {
                val id = parcel.readString()
                val ownerName = parcel.readString()
                val score = parcel.readInt()
                val timestamp = parcel.readLong()
                // The pattern matches the text Date.toString produces, and Locale.US keeps day and
                // month names parsed as English whatever the device locale; a new formatter per
                // call means no SimpleDateFormat instance, which is not thread-safe, is shared.
                val parser = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
                // A date string that cannot be parsed becomes null instead of failing the whole
                // read.
                val updatedDate = try {
                    parser.parse(parcel.readString())
                } catch (ex: ParseException) {
                    null
                }
                val createdDate = try {
                    parser.parse(parcel.readString())
                } catch (ex: ParseException) {
                    null
                }
                val isLiked = parcel.readInt() == 1
                val isPublic = parcel.readInt() == 1
                val commentCount = parcel.readInt()
                val status = parcel.readString()
                val title = parcel.readString()
                val imageUrl = parcel.readString()
                val thumbnailUrl = parcel.readString()
                val body = parcel.readString()
                val authorUrl = parcel.readString()
                // readStringList fills a list supplied by the caller, so each list field starts as
                // a fresh empty list and always comes back non-null.
                val tags = mutableListOf<String>()
                parcel.readStringList(tags)
                val categories = mutableListOf<String>()
                parcel.readStringList(categories)
                val keywords = mutableListOf<String>()
                parcel.readStringList(keywords)
                val subtitle = parcel.readString()
                val description = parcel.readString()
                // The URI strings written for both images are turned back into image sources by
                // these factories.
                val bitmapImage = UriFactory.create(parcel.readString())
                val drawableImage = DrawableUriFactory.create(parcel.readString())
                val replyCount = parcel.readInt()
                val shareCount = parcel.readInt()
                val viewCount = parcel.readInt()
                val downloadCount = parcel.readInt()
                val favoriteCount = parcel.readInt()
                val reportCount = parcel.readInt()
                val isVerified = parcel.readByte() != 0.toByte()
                val category = parcel.readString()
                val isEditable = parcel.readByte() != 0.toByte()
                val language = parcel.readString()
                val mentions = mutableListOf<String>()
                parcel.readStringList(mentions)
                val position = parcel.readInt()
                val level = parcel.readInt()
                val rank = parcel.readInt()
                val sourceUrl = parcel.readString()
                val isHidden = parcel.readByte() != 0.toByte()
                // substringBefore keeps the whole string when there is no colon and substringAfter
                // then falls back to an empty tag, so "solo" reads as group solo with an empty
                // tag, and "A:b:c" as group a, tag b:c.
                val labels = mutableListOf<String>().apply {
                    parcel.readStringList(this)
                }.map {
                    DeviceTagKey(
                        group = it.substringBefore(":").lowercase(Locale.ROOT),
                        tag = it.substringAfter(":", "").lowercase(Locale.ROOT)
                    )
                }
                val rating = parcel.readDouble()
                val shortText = parcel.readString()
                val plainText = parcel.readString()
                val htmlText = parcel.readString()
                val version = parcel.readInt()
                // Named arguments keep the many same-typed fields, such as the Int counts, from
                // being swapped.
                return WristSelfieComment2(
                    id = id,
                    ownerName = ownerName,
                    score = score,
                    timestamp = timestamp,
                    updatedDate = updatedDate,
                    createdDate = createdDate,
                    isLiked = isLiked,
                    isPublic = isPublic,
                    commentCount = commentCount,
                    status = status,
                    title = title,
                    imageUrl = imageUrl,
                    thumbnailUrl = thumbnailUrl,
                    body = body,
                    authorUrl = authorUrl,
                    tags = tags,
                    categories = categories,
                    keywords = keywords,
                    subtitle = subtitle,
                    description = description,
                    bitmapImage = bitmapImage,
                    drawableImage = drawableImage,
                    replyCount = replyCount,
                    shareCount = shareCount,
                    viewCount = viewCount,
                    downloadCount = downloadCount,
                    favoriteCount = favoriteCount,
                    reportCount = reportCount,
                    isVerified = isVerified,
                    category = category,
                    isEditable = isEditable,
                    language = language,
                    mentions = mentions,
                    position = position,
                    level = level,
                    rank = rank,
                    sourceUrl = sourceUrl,
                    isHidden = isHidden,
                    labels = labels,
                    rating = rating,
                    shortText = shortText,
                    plainText = plainText,
                    htmlText = htmlText,
                    version = version
                )
            }

            // Lets Android allocate typed arrays of parcelled items; every slot starts as null.
            override fun newArray(size: Int) = arrayOfNulls<WristSelfieComment2>(size)
        }
    }
}
