package unnamed

/** The steps of one share action in the sharing sheet. */
enum class ShareStage { PREPARING_MEDIA, READY_TO_HANDOFF, PRESENTING }

/** The sheet's artwork preview: still rendering, rendered to a file, or not available. */
enum class PreviewStatus { LOADING, READY, UNAVAILABLE }

/** What an action hands to the other app: the link alone, or the media file with it. */
enum class SharePayload { LINK, IMAGE, VIDEO }

/** A share the user started: [id] tells actions apart, [mediaPath] is set once the media is prepared. */
data class ShareAction(
    val id: Long,
    val destination: ShareDestination,
    val stage: ShareStage,
    val payload: SharePayload,
    val mediaPath: String? = null,
)

/** The sharing sheet's state for one session (one opened content). */
data class SharingState(
    val sessionId: Long = 0L,
    val content: ShareContent? = null,
    val destinations: List<ShareDestination> = emptyList(),
    val finished: Boolean = false,
    val previewStatus: PreviewStatus = PreviewStatus.LOADING,
    val previewPath: String? = null,
    val pendingAction: ShareAction? = null,
    val error: Boolean = false,
) {
    /** One action at a time: the buttons are off while an action runs or once the session finished. */
    fun isEnabled(destination: ShareDestination): Boolean =
        pendingAction == null && !finished && destination in destinations
}

/** The resolved texts of the sharing sheet and its preview. */
data class SharingSheetText(
    val sheetTitle: String,
    val title: String,
    val subtitle: String,
    val caption: String,
    val platformsLine: String?,
    val footer: String,
)
