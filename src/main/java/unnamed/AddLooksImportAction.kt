package unnamed

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Makes a face picked from the sync history the face of the Look being made. */
class AddLooksImportAction(private val viewModel: AddLooksViewModel, private val watchface: Watchface) {
    suspend fun run() {
        // The Look's form works on the face as the legacy screens read it.
        val face = try {
            withContext(Dispatchers.IO) { LegacyWatchfaceFetcher(null, null).execute(watchface.id) as WatchfaceItem }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("AddLooksImportAction", "Could not load the picked face ${watchface.id}", e)
            return
        }
        viewModel.select(face)
    }
}
