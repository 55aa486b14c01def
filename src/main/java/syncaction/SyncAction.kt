package syncaction

import unnamed.DevicePlatform
import java.io.InputStream

/** What a sync request asks of this watch. */
sealed class SyncAction {

    /** Put a face on the watch and show it. */
    sealed class Install : SyncAction() {
        abstract val watchfaceId: String

        /** The face is fetched from the server, as made for [platform]. */
        class ById(override val watchfaceId: String, val platform: DevicePlatform) : Install()

        /** The face's file is at hand already. */
        sealed class FromData : Install() {
            /** The face's file as a stream; [isPreview] installs it for a preview only. */
            class Stream(override val watchfaceId: String, val stream: InputStream, val isPreview: Boolean) : FromData()
        }
    }
}
