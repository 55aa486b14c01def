/*
 * Runs the Looks camera screen in Compose: it asks for the camera permission, binds the camera
 * through ImageCaptureViewModel, and shows the preview with a round shutter. A capture's outcome
 * travels as a FaceImageResult. A Success carries the saved uri, which ObserveLoadResult hands to
 * CameraSettingsViewModel to check. ObserveFileState shows a toast for a failed check and passes
 * every state on to LaunchAddLooksEffect. ObserveMessages shows a toast for each FaceImageFailure
 * among the view model's events. contentReady is shared with the caller; it becomes true once a
 * camera surface request arrives, and it controls both the shutter and the loading animation.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.SurfaceRequest
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What a capture of the Looks camera gave. */
sealed class FaceImageResult {
    /**
     * Success holds the uri a saved capture was written to, so one check on Success covers both
     * pictures and videos.
     */
    sealed class Success(val uri: Uri) : FaceImageResult() {
        class ImageUriSuccess(uri: Uri) : Success(uri)
    }

    /**
     * message is null when no reason is known, and ObserveMessages then shows its default text.
     */
    class FaceImageFailure(val message: String? = null) : FaceImageResult()
}

/** A recorded video, saved at [uri]. */
class VideoUriSuccess(uri: Uri) : FaceImageResult.Success(uri)

/** Tells the user of an outcome that needs no answer, such as a capture that failed. */
class MessageController {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

/**
 * When nothing provides a controller, readers get a new MessageController. Because the local is
 * static, a change to the provided value recomposes the whole subtree below it.
 */
val LocalMessageController = staticCompositionLocalOf { MessageController() }

/** A saved capture goes on to be checked, like a picture picked from the gallery. */
fun ObserveLoadResult(imageState: FaceImageResult?, fileProcessingViewModel: CameraSettingsViewModel) {
    // Only a Success starts a check; a failure or a null state is passed over here.
    if (imageState is FaceImageResult.Success) {
        fileProcessingViewModel.setTargetFile(imageState.uri)
    }
}

/** A picture that can be posted opens the new-Look screen; one that can't is told. */
fun ObserveFileState(fileProcessingState: ProcessingState, callbacks: LooksCameraActivity) {
    // A failed check shows its message, and the state still goes on to LaunchAddLooksEffect, which
    // receives every state.
    if (fileProcessingState is ProcessingState.Failed) {
        MessageController().show(callbacks, fileProcessingState.message)
    }
    LaunchAddLooksEffect(fileProcessingState, callbacks)
}

/** Each failed capture is told. */
suspend fun ObserveMessages(viewModel: ImageCaptureViewModel, messageController: MessageController, view: View) {
    // collect suspends until the events flow ends or the caller's coroutine is cancelled.
    viewModel.events.collect { result ->
        if (result is FaceImageResult.FaceImageFailure) {
            messageController.show(view.context, result.message ?: "The photo could not be taken.")
        }
    }
}

/**
 * The camera's preview with its shutter: a tap takes a photo. The camera is bound once the
 * user allows it, and released with the screen.
 */
@Composable
fun BoxWithConstraintsScope.LooksCameraContent(
    cameraState: SurfaceRequest?,
    height: Dp,
    callbacks: LooksCameraActivity,
    imageState: FaceImageResult?,
    fileProcessingState: ProcessingState,
    lottieAnimatable: LottieAnimatable,
    viewModel: ImageCaptureViewModel,
    messageController: MessageController,
    view: View,
    primaryComposition: LottieCompositionResult,
    coroutineScope: CoroutineScope,
    secondaryComposition: LottieCompositionResult,
    contentReady: MutableState<Boolean>,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // permitted starts from the current grant, so a user who has already allowed the camera is
    // never asked again.
    var permitted by remember {
        mutableStateOf(ContextCompat.checkSelfPermission(callbacks, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
    }
    // A refusal shows a toast and closes the screen, since nothing here works without the camera.
    val permissionRequest = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permitted = granted
        if (!granted) {
            messageController.show(view.context, "Looks need the camera to take a photo.")
            callbacks.finish()
        }
    }
    // Keyed on Unit, this runs once when the content first enters composition.
    LaunchedEffect(Unit) {
        if (!permitted) permissionRequest.launch(Manifest.permission.CAMERA)
    }
    if (permitted) {
        // This effect exists only while permitted is true, so a grant from the dialog triggers the
        // binding. Changing the lifecycle owner rebinds the camera. The rotation falls back to 0
        // when the view has no display yet.
        LaunchedEffect(lifecycleOwner) {
            try {
                viewModel.bindCamera(lifecycleOwner, view.display?.rotation ?: 0)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("LooksCamera", "The camera could not be opened", e)
                messageController.show(view.context, "The camera can't be opened.")
            }
        }
    }

    // The preview shows the surface that the bound camera asks for.
    val previewView = remember { PreviewView(callbacks) }
    // The factory returns the remembered PreviewView, so the same view survives every
    // recomposition.
    AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
    // Each new SurfaceRequest goes to the preview's surface provider. Example: before binding,
    // cameraState is null, so contentReady is false, the loader shows and the shutter stays grey
    // and disabled.
    LaunchedEffect(cameraState) {
        cameraState?.let { previewView.surfaceProvider.onSurfaceRequested(it) }
        contentReady.value = cameraState != null
    }

    // Close only finishes the activity; the camera is released along with the screen's lifecycle.
    TextButton(onClick = { callbacks.finish() }, modifier = Modifier.align(Alignment.TopStart).padding(16.dp)) {
        Text("Close", color = Color.White)
    }

    // Until the preview is ready, the loading animation fills the shutter's size in the centre.
    if (!contentReady.value) {
        secondaryComposition.value?.let {
            LottieAnimation(it, Modifier.align(Alignment.Center).size(height), iterations = LottieConstants.IterateForever)
        }
    }

    // Only one picture at a time: the shutter waits while a capture is being checked.
    val capturing = imageState is FaceImageResult.Success && fileProcessingState !is ProcessingState.Failed
    // The colour and clickable use the same condition, so a grey shutter never accepts a tap.
    Box(
        Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 48.dp)
            .size(height)
            .clip(CircleShape)
            .background(if (contentReady.value && !capturing) Color.White else Color.Gray)
            .semantics { contentDescription = "Take a photo" }
            .clickable(enabled = contentReady.value && !capturing) {
                // The capture runs in the passed scope, apart from the click. Any failure other
                // than cancellation is logged and reported with a toast.
                coroutineScope.launch {
                    try {
                        CapturePhotoAction(viewModel, lifecycleOwner).run()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Log.w("LooksCamera", "The photo could not be taken", e)
                        messageController.show(view.context, "The photo could not be taken.")
                    }
                }
                // The marker animation starts at once in its own coroutine, running alongside the
                // capture, and only if the primary composition has loaded.
                primaryComposition.value?.let { coroutineScope.launch { playPhotoMarker(it, lottieAnimatable) } }
            },
    ) {
        primaryComposition.value?.let {
            // Passing progress as a lambda lets playPhotoMarker advance the shutter's animation
            // without recomposing this function.
            LottieAnimation(it, { lottieAnimatable.progress }, Modifier.fillMaxSize())
        }
    }
}
