/*
 * Turns each sync action into a SyncSettings with the app context and the face id, then starts it.
 * Stream installs also hand over the stream, and previews switch to the short-preview mode.
 */
package dispatch

import com.ralvevan.facerrel.App
import sync.SyncSettings
import syncaction.SyncAction

/** Carries out the sync requests that reach the watch (e.g. by push), through [SyncSettings]. */
object SyncDispatcher {

    @JvmStatic
    fun dispatch(action: SyncAction) {
        when (action) {
            is SyncAction.Install.ById -> SyncSettings().apply {
                context = App.getInstance()
                watchfaceId = action.watchfaceId
            }.start()
            is SyncAction.Install.FromData.Stream -> SyncSettings().apply {
                context = App.getInstance()
                watchfaceId = action.watchfaceId
                data = action.stream
                // Stream installs that aren't previews keep the mode that SyncSettings starts
                // with.
                if (action.isPreview) mode = SyncSettings.SyncMode.SHORT_PREVIEW
            }.start()
        }
    }
}
