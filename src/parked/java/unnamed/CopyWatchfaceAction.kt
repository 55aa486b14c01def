/*
 * Action that copies a watchface from a URI's path: if the path exists and the source watchface is
 * eligible, it launches a CopyWatchfaceTask on the view model's scope, then calls onComplete.
 */
package unnamed

import android.net.Uri

class CopyWatchfaceAction(
    val uri: Uri,
    val repository: AddLooksViewModel,
    val watchfaceRequest: AddLooksUiState.CopyRequest,
    val onComplete: () -> Unit
) : () -> Unit {

    override fun invoke() {
        val path = uri.path
        if (path != null && repository.isEligible(watchfaceRequest.sourceWatchfaceId)) {
            val targetId = watchfaceRequest.destination.index
            val targetWatchfaceId = watchfaceRequest.targetWatchface.id
            val sourceWatchfaceId = watchfaceRequest.sourceWatchfaceId
            if (repository.isEligible(sourceWatchfaceId)) {
                val copyTask = CopyWatchfaceTask(repository, path, targetWatchfaceId, targetId, sourceWatchfaceId, null)
                AppUtilities.launchCoroutineDefault(repository.scope, null, null, copyTask, 3)
            }
            // Never reached when the path is null or the source is not eligible, so no task runs
            // and onComplete is not called.
            onComplete.invoke()
        }
    }
}
