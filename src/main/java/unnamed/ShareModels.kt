package unnamed

/** Whether a posted Look is a picture or a video. */
enum class MediaType { Image, Video }

/** The apps whose story composer a Look is shared to, by their package. */
enum class StoryTarget(val packageName: String) {
    INSTAGRAM("com.instagram.android"),
    FACEBOOK("com.facebook.katana"),
}

/**
 * Where a share goes; ShareUrlBuilder builds the web link for each that takes one. [id] keys the share
 * history and the sheet's test tags; [recordsRecency] is false for copy link and the system sheet,
 * which the sheet always lists first.
 */
enum class ShareDestination(val id: String, val recordsRecency: Boolean = true) {
    COPY_LINK("copy_link", false), NATIVE("native", false), MESSAGES("messages"), EMAIL("email"),
    INSTAGRAM("instagram"), FACEBOOK("facebook"), X("x"), REDDIT("reddit"), WHATSAPP("whatsapp"),
    TELEGRAM("telegram"), THREADS("threads"), PINTEREST("pinterest");

    /** Story destinations take the media file itself, so they can't fall back to a bare link. */
    val isStory: Boolean get() = this == INSTAGRAM || this == FACEBOOK
}

/** The share sheet's content: the prompt after a Look was published, or a plain share. */
enum class ShareViewMode { POST_PUBLISH, SHARE }

/** What is shared: a face, or a Look of a face. */
enum class ShareContentType { WATCHFACE, LOOK }

/**
 * A shared face or Look: its link, its picture and the face and author that a Look link names; [imagePath] is the
 * picture once it is on this device.
 */
data class ShareContent(
    val type: ShareContentType,
    val watchfaceId: String,
    val url: String,
    val imageUrl: String?,
    val isPrivate: Boolean,
    val authorId: String?,
    val metadata: ShareMetadata = ShareMetadata(),
    val sheetTitleKey: String? = null,
    val imagePath: String? = null,
    val mediaType: MediaType = MediaType.Image,
)

/** The texts of a share's caption and preview: [captionKey] names the caption's string format. */
data class ShareMetadata(
    val title: String? = null,
    val author: String? = null,
    val description: String? = null,
    val platforms: List<String> = emptyList(),
    val captionKey: String? = null,
)
