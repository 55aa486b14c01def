package unnamed

/** Whether a posted Look is a picture or a video. */
enum class MediaType { Image, Video }

/** The apps whose story composer a Look is shared to, by their package. */
enum class StoryTarget(val packageName: String) {
    INSTAGRAM("com.instagram.android"),
    FACEBOOK("com.facebook.katana"),
}

/** Where a share link goes; ShareUrlBuilder builds the link for each. */
enum class ShareDestination { INSTAGRAM, FACEBOOK, X, REDDIT, WHATSAPP, TELEGRAM, THREADS, PINTEREST }

/** What is shared: a face, or a Look of a face. */
enum class ShareContentType { WATCHFACE, LOOK }

/** A shared face or Look: its link, its picture and the face and author that a Look link names. */
data class ShareContent(
    val type: ShareContentType,
    val watchfaceId: String,
    val url: String,
    val imageUrl: String?,
    val isPrivate: Boolean,
    val authorId: String?,
)
