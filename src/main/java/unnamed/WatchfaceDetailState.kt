package unnamed

/**
 * What the face's detail screen shows: loading, the error's text, or the loaded face with its
 * formatted dates and counts, the permissions its features need, the selected watch and its media.
 */
sealed class WatchfaceDetailState {
    object Loading : WatchfaceDetailState()

    data class Error(val message: String) : WatchfaceDetailState()

    data class Success(
        val watchface: Watchface,
        val createdDate: String,
        val favoriteCount: String,
        val downloadCount: String,
        val permissions: List<IosPermissions.IosPermission>,
        val deviceListing: ConnectedDevice,
        val snackbar: SnackbarMessage?,
        val mediaState: MediaState,
        val media: List<ParseWatchfaceMedia>?,
    ) : WatchfaceDetailState()
}

/** Whether the face's media is still loading, shown, or failed to load. */
enum class MediaState { LOADING, LOADED, FAILED }

/** Whether the signed-in user has the face among their favourites (Loading until known). */
sealed class FavoriteState {
    object Loading : FavoriteState()
    object Favorited : FavoriteState()
    object NotFavorited : FavoriteState()
}

/** Where sending a face to the watch stands. */
enum class SyncProgress { Idle, Preparing, Syncing, Executing, Redirected }

/** The sync button that the detail screen shows: its state, with the texts already resolved. */
sealed class SyncCtaState {
    object Sync : SyncCtaState()
    object Hidden : SyncCtaState()
    object Syncing : SyncCtaState()
    object Synced : SyncCtaState()
    data class Unsupported(val message: String, val detail: String?) : SyncCtaState()
    data class Message(val message: String) : SyncCtaState()

    /** A face to buy first: [offer] is its price. Claim is a purchase made elsewhere that this user can claim. */
    sealed class Purchase(val offer: String) : SyncCtaState() {
        class Paid(offer: String) : Purchase(offer)
        class Claim(offer: String) : Purchase(offer)
    }
}

/** The sync button as the resolver decides it, with string keys instead of texts. */
sealed class SyncCtaResult {
    object Sync : SyncCtaResult()
    object Hidden : SyncCtaResult()
    object Syncing : SyncCtaResult()
    object Synced : SyncCtaResult()
    data class Unsupported(val message: String, val detail: String?) : SyncCtaResult()
    data class Message(val message: String) : SyncCtaResult()

    sealed class Purchase(val offer: String) : SyncCtaResult() {
        class Paid(offer: String) : Purchase(offer)
        class Claim(offer: String) : Purchase(offer)
    }
}

/** The sync button and the sync's progress, as one state. */
data class WatchfaceSyncState(val cta: SyncCtaState, val progress: SyncProgress)

/** What a tap on the sync button does. */
sealed class WatchfaceSyncAction {
    object Execute : WatchfaceSyncAction()
    data class OpenLink(val url: String, val source: String) : WatchfaceSyncAction()
    object None : WatchfaceSyncAction()
}

/** How a sync ended, or which platform's sync the screen has to start. */
sealed class WatchfaceSyncResult {
    object WatchOs : WatchfaceSyncResult()
    object Success : WatchfaceSyncResult()
    data class Failure(val reason: String, val error: AppException) : WatchfaceSyncResult()
    data class RequiresPlatform(val platform: DevicePlatform) : WatchfaceSyncResult()
    object PlatformUnavailable : WatchfaceSyncResult()
}

/** Where the detail screen goes next. */
sealed class WatchfaceDetailNavigation {
    data class ShowUnavailable(val message: String) : WatchfaceDetailNavigation()
    data class Share(val watchface: Watchface, val message: String) : WatchfaceDetailNavigation()
    data class OpenLink(val url: String) : WatchfaceDetailNavigation()
    data class OpenPlatformSync(val watchface: Watchface, val platform: DevicePlatform) : WatchfaceDetailNavigation()
}

/** A short message that the detail screen shows under its content. */
data class InfoSnackbarState(val message: String)

/** The host system the app runs on. */
enum class HostOs { Android, Ios }

/** Whether the face's chime is being previewed. */
enum class ChimeState { Idle, Preview }

/** The chime preview of a face: its sheet, its state and the chime to play. */
interface ChimePreviewStep {
    enum class Theme { LIGHT, DARK }

    fun chimeState(): kotlinx.coroutines.flow.SharedFlow<ChimeState>
    fun onBlockChimeSheet()
    fun onChimePreviewClicked()
    fun chimeTheme(): Theme
    fun isChimeSheetVisible(): kotlinx.coroutines.flow.SharedFlow<Boolean>
    fun chimePreviewImageUrl(watchface: Watchface): String?
    fun onChimeSheetOpened()
    fun dismissChimeSheet()
    fun onChimeSheetClosed()
}
