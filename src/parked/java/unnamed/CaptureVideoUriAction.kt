/*
 * Emits the captured video's output URI as a success event; any result other than Success fails
 * the cast.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.captureVideoUriAction(viewModel: LooksCameraViewModel, result: OnVideoResult) {
    val videoUri: Uri = (result as OnVideoResult.Success).output.outputUri
    viewModel.mutableEvents.emit(LooksCameraEvent.UriResult.UriSuccess(videoUri))
}
