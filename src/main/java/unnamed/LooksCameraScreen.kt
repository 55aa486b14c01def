/*
 * Builds the looks camera screen by collecting camera state, image events and file-processing
 * state from the two view models and passing them, with the activity as callbacks, into
 * LooksCameraContent. Data moves in a chain through the effects below: each image event goes to
 * the file-processing view model through ObserveLoadResult, and each resulting processing state
 * goes back to the activity through ObserveFileState. Two Lottie compositions, one shared
 * animatable, a coroutine scope and a contentReady flag are created here so the content can run
 * the shutter and loading animations. playPhotoMarker runs a marker segment on such an animatable.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.resetToBeginning
import com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity

@Composable
fun LooksCameraScreen(
    viewModel: ImageCaptureViewModel,
    fileProcessingViewModel: CameraSettingsViewModel,
    callbacks: LooksCameraActivity,
) {
    val cameraState by viewModel.state.collectAsStateWithLifecycle()
    // Events start as null, so the first compositions pass a null imageState down until an event
    // arrives, and the content has to handle that case.
    val imageState = viewModel.events.collectAsState(initial = null).value
    val fileProcessingState = fileProcessingViewModel.state
        .collectAsState(initial = ProcessingState.Idle).value

    // Keyed on imageState, so each new event value cancels the previous run and starts a new one,
    // while an equal value emitted again does not restart it.
    LaunchedEffect(imageState) {
        ObserveLoadResult(
            imageState,
            fileProcessingViewModel
        )
    }
    // Restarts only when the processing state changes, which starts from ProcessingState.Idle
    // until the view model emits.
    LaunchedEffect(fileProcessingState) {
        ObserveFileState(
            fileProcessingState,
            callbacks
        )
    }

    val primaryComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.looks_camera_shutter))
    // A single animatable is handed down together with both compositions, so the content picks
    // which composition it plays.
    val lottieAnimatable = rememberLottieAnimatable()
    val secondaryComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.looks_camera_loading))

    val messageController = LocalMessageController.current
    val view = LocalView.current
    // Keyed on the message controller rather than on any state, so the observer runs for as long
    // as the screen is composed and restarts only if a different controller is provided.
    LaunchedEffect(messageController) {
        ObserveMessages(
            viewModel,
            messageController,
            view
        )
    }

    val height = 70.dp
    val coroutineScope = rememberCoroutineScope()
    // Remembered, so the flag keeps its value across recompositions. It starts false and the
    // content changes it.
    val contentReady = remember { mutableStateOf(false) }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(
            color = Color.Black,
            shape = RectangleShape
        ),
    ) {
        LooksCameraContent(
            cameraState = cameraState,
            height = height,
            callbacks = callbacks,
            imageState = imageState,
            fileProcessingState = fileProcessingState,
            lottieAnimatable = lottieAnimatable,
            viewModel = viewModel,
            messageController = messageController,
            view = view,
            primaryComposition = primaryComposition,
            coroutineScope = coroutineScope,
            secondaryComposition = secondaryComposition,
            contentReady = contentReady,
        )
    }
}

// Plays the "PhotoMarker" segment twice, reversing on repeat, then rewinds the animation.
suspend fun playPhotoMarker(
    composition: LottieComposition,
    animatable: LottieAnimatable,
) {
    // With no such marker, the function returns without animating and leaves the animatable where
    // it was.
    if (composition.getMarker("PhotoMarker") == null) {
        return
    }
    // Two iterations with reverseOnRepeat play the marker range forward and then backward, and the
    // call suspends until both are done.
    animatable.animate(
        composition,
        iterations = 2,
        reverseOnRepeat = true,
        clipSpec = LottieClipSpec.Marker("PhotoMarker"),
    )
    animatable.resetToBeginning()
}
