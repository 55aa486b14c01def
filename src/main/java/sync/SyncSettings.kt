package sync

/**
 * How a face is synced to the watch.
 */
class SyncSettings {

    /** NORMAL keeps the face; the preview modes keep it until their time runs out. */
    enum class SyncMode {
        NORMAL,
        SHORT_PREVIEW,
        LONG_PREVIEW,
    }
}
