/*
 * Builds the AI creation screen by gathering view model, renderer and photo-upload state and
 * handing it all to AiCreationScreen. Collected state first yields canSubmit and isIdle, which
 * gate every photo action through rememberUpdatedState holders. Watch-face previews come from
 * request objects keyed on the renderer frame, selected artwork and photo revision. Each request
 * is rendered at most once by a LaunchedEffect that runs only while the lifecycle is resumed. The
 * resulting PreviewImages and PhotoActions feed both the preview slot and the photo controls slot.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ralvevan.facerrel.renderer.RendererSession
import kotlinx.coroutines.launch

@Composable
fun ImageGenerationScreen(
    viewModel: AiCreationViewModel,
    rendererSession: RendererSession,
    device: ConnectedDevice,
    subtitle: String?,
    onBack: () -> Unit,
    onTokenShop: () -> Unit,
    onDestination: (WearDestination) -> Unit,
    onOpenSettings: () -> Unit,
    onInsufficientCreditsGuidance: () -> Unit,
    onPromptGuidance: () -> Unit,
    modifier: Modifier = Modifier,
    onRequestInput: (() -> Unit)? = null,
    onTitleChange: ((String?) -> Unit)? = null,
    showHints: Boolean = true,
    purchase: BillingPurchaseRecord? = null,
    onPurchaseHandled: ((BillingPurchaseRecord) -> Unit)? = null,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val view = LocalView.current
    val activeSheet = remember { mutableStateOf<AiCreationSheet?>(null) }

    val artworkState = viewModel.artworkState.collectAsState()
    val creationState by viewModel.creationState.collectAsState()
    val creditState = viewModel.creditState.collectAsState()
    val submissionState by viewModel.submissionState.collectAsState()
    val promptCheck by viewModel.promptCheck.collectAsState()
    val renderFrame = rendererSession.frame.collectAsState()

    // Asks the session for a frame only while none exists. Because the frame value is a key, the
    // request is made again if the frame later becomes null. The constant true key has no effect
    // on restarts.
    LaunchedEffect(rendererSession, renderFrame.value, true) {
        if (renderFrame.value == null) {
            rendererSession.requestFrame()
        }
    }

    // Submission is blocked while submitting, generating, locked or checking the prompt. A pending
    // prompt also needs a known balance: with a pending prompt and a null balance, canSubmit is
    // false even if everything else is idle.
    val canSubmit = !submissionState.isSubmitting() &&
        !creationState.step.isGenerating() &&
        !creationState.isLocked() &&
        promptCheck.status != PromptCheckStatus.CHECKING &&
        (creationState.step.pendingPrompt() == null || creditState.value.balance != null)
    val isIdle = creationState.step == CreationStep.Idle

    // Photo input: picking, capturing and importing a photo for the creation
    val photoContext = LocalContext.current
    val application = photoContext.applicationContext as Application
    // Walks the ContextWrapper chain to the first Activity, or null if there is none. The
    // lifecycle observer below uses it to tell a configuration change from a real stop.
    val activity = remember(photoContext) {
        generateSequence(photoContext) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>()
            .firstOrNull()
    }
    val photoUpload: PhotoUploadViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel { PhotoUploadViewModel() }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()
    val photoArtworkState = viewModel.artworkState.collectAsState()
    val photoImporter = remember(application) { PhotoImporter(application) }
    val encoding = remember { mutableStateOf(false) }
    val photoDecoder = remember(application) { PhotoDecoder(application.contentResolver) }
    // These holders let lambdas created once, such as the photo actions and onPhotoChosen, read
    // the latest canSubmit and isIdle instead of the values from when they were built.
    val canSubmitState = rememberUpdatedState(canSubmit)
    val isIdleState = rememberUpdatedState(isIdle)
    val uploading = remember { mutableStateOf(false) }
    val pendingPhotoUri = remember { mutableStateOf<Uri?>(null) }
    val photoDialog = remember { mutableStateOf<PhotoDialog?>(null) }
    // Resolved once per application. When no activity handles the capture intent, the camera
    // action below does nothing.
    val cameraAvailable = remember(application) {
        Intent("android.media.action.IMAGE_CAPTURE").resolveActivity(application.packageManager) != null
    }

    // A null result leaves any earlier selection untouched. A non-null URI is kept both locally
    // and in the upload view model.
    val pickLauncher = rememberLauncherForActivityResult(x3()) { uri ->
        if (uri != null) {
            pendingPhotoUri.value = uri
            photoUpload.selectedUri.value = uri
        }
    }
    val captureLauncher = rememberLauncherForActivityResult(C3()) { bitmap ->
        if (bitmap != null) {
            photoUpload.previewBitmap.value = bitmap
        }
    }
    // Capture starts only after the permission is granted. A denial ends the flow with no
    // feedback.
    val permissionLauncher = rememberLauncherForActivityResult(z3()) { granted ->
        if (granted) {
            captureLauncher.launch(null)
        }
    }

    // Restarts whenever the upload token changes. It decodes only when a token exists and a picked
    // URI is still pending, and marks uploading for the duration of the decode.
    LaunchedEffect(photoUpload.uploadToken.value) {
        val uri = pendingPhotoUri.value
        if (photoUpload.uploadToken.value != null && uri != null) {
            uploading.value = true
            photoUpload.previewBitmap.value = photoDecoder.decode(uri)
            uploading.value = false
        }
    }

    DisposableEffect(viewModel, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && activity?.isChangingConfigurations != true) {
                uploading.value = false
                encoding.value = false
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Busy if a local decode is running or the upload view model reports an upload in progress.
    val isBusy = uploading.value || isUploadInProgress(photoUpload.uploadStatus)
    val hasPhoto = photoArtworkState.value.imageId != null
    // Imports run only when submission is allowed and no creation step is active. Otherwise the
    // URI is ignored. The encoding flag brackets the import.
    val onPhotoChosen: (Uri) -> Unit = { uri ->
        if (canSubmitState.value && isIdleState.value) {
            scope.launch {
                encoding.value = true
                photoImporter.importPhoto(uri)
                encoding.value = false
            }
        }
    }
    // Pick and capture are both gated on canSubmit, and capture also needs a camera and goes
    // through the permission request first. The clear action resets the pending URI, the selection
    // and the preview together. Dismiss only closes the dialog.
    val photoActions = PhotoActions(
        isBusy,
        hasPhoto,
        cameraAvailable,
        photoDialog.value,
        { if (canSubmitState.value) pickLauncher.launch("image/*") },
        { if (cameraAvailable && canSubmitState.value) permissionLauncher.launch(Manifest.permission.CAMERA) },
        {
            pendingPhotoUri.value = null
            photoUpload.selectedUri.value = null
            photoUpload.previewBitmap.value = null
        },
        { photoDialog.value = null },
        onPhotoChosen,
    )

    // Watch face previews for the generated artwork and the uploaded photo
    val previewFrame = rendererSession.frame.collectAsState()
    val generatedImage = viewModel.generatedImage.collectAsState()
    val previewArtworkState = viewModel.artworkState.collectAsState()
    val photoImageId = previewArtworkState.value.imageId
    val selectedStep by viewModel.selectedStep.collectAsState()
    val previewLifecycle = LocalLifecycleOwner.current.lifecycle
    val resumed = previewLifecycle.currentStateFlow.collectAsState().value.isAtLeast(Lifecycle.State.RESUMED)
    val artworkId = selectedStep.artwork()?.id
    val frameValue = previewFrame.value
    // Recreated whenever the frame changes, so a remembered request is reused only within the same
    // frame.
    val lastArtworkRequest = remember(viewModel, frameValue) { mutableStateOf<ArtworkPreviewRequest?>(null) }
    // With no frame, the result is null. With a generated image and an artwork id, a new request
    // is built. Otherwise the last rendered request is reused only if it is for the same artwork.
    // For example, if the image goes null while artwork 7 stays selected, the request for 7 is
    // kept. Selecting another artwork yields null.
    val artworkRequest: ArtworkPreviewRequest? = if (previewFrame.value != null) {
        val image = generatedImage.value
        if (image != null && artworkId != null) {
            ArtworkPreviewRequest(requireNotNull(previewFrame.value), requireNotNull(artworkId))
        } else {
            lastArtworkRequest.value?.takeIf { it.artworkId == artworkId }
        }
    } else {
        null
    }
    val artworkPreview = remember(viewModel, artworkRequest) { mutableStateOf<PreviewBitmap?>(null) }
    // Reset when the request or the generated image changes, so each such combination renders at
    // most once.
    val artworkRendered = remember(viewModel, artworkRequest, generatedImage.value) { mutableStateOf(false) }

    // Renders only while resumed. Afterwards it records the request so it can be reused as above.
    LaunchedEffect(viewModel, generatedImage.value, artworkRequest, resumed) {
        if (artworkRequest != null && resumed && !artworkRendered.value) {
            artworkPreview.value = rendererSession.renderPreview(artworkRequest)
            artworkRendered.value = true
            lastArtworkRequest.value = artworkRequest
        }
    }

    // The revision is part of the request, so a new photo revision produces a new request and
    // resets the rendered flags and bitmaps below.
    val photoRequest = if (photoImageId != null) {
        PhotoPreviewRequest(previewFrame.value, previewArtworkState.value.revision, photoImageId)
    } else {
        null
    }
    val photoPreview = remember(viewModel, photoRequest) { mutableStateOf<PreviewBitmap?>(null) }
    val photoOverlayPreview = remember(viewModel, photoRequest) { mutableStateOf<PreviewBitmap?>(null) }
    val photoRendered = remember(viewModel, photoRequest) { mutableStateOf(false) }
    val overlayRendered = remember(viewModel, photoRequest) { mutableStateOf(false) }

    // The base preview and the overlay are rendered one after the other. Each one's flag stops it
    // from being redone when the effect restarts, for example on resume.
    LaunchedEffect(viewModel, photoImageId, photoRequest, resumed) {
        if (photoRequest != null && resumed) {
            if (!photoRendered.value) {
                photoPreview.value = rendererSession.renderPreview(photoRequest)
                photoRendered.value = true
            }
            if (!overlayRendered.value) {
                photoOverlayPreview.value = rendererSession.renderOverlay(photoRequest)
                overlayRendered.value = true
            }
        }
    }

    val currentArtworkPreview = artworkPreview.value
    // All previews are withheld while not resumed. The artwork preview may come from a reused
    // request while the generated image is null.
    val previews = PreviewImages(
        if (resumed) currentArtworkPreview else null,
        if (resumed) photoPreview.value else null,
        if (resumed) photoOverlayPreview.value else null,
        artworkRequest,
        photoRequest,
    )

    // The hardware platform is converted into the string form passed to AiCreationScreen.
    val platform = device.hardware.platform.convertToApiCompatibleString()
    // The preview, photo-controls and sheet arguments are composable slots. Each one reads the
    // shared previews, photo actions or activeSheet holder built above.
    AiCreationScreen(
        viewModel,
        platform,
        subtitle,
        onBack,
        onTokenShop,
        onDestination,
        { AiCreationPreview(viewModel, device, subtitle, previews, rendererSession) },
        modifier,
        null,
        purchase,
        onPurchaseHandled,
        isBusy,
        activeSheet.value,
        onPhotoChosen,
        { PhotoControls(previews, photoActions, context, onOpenSettings, creditState.value, artworkState.value) },
        {
            // Receives the activeSheet holder itself rather than its value, so the sheet host can
            // open or close sheets that this screen then passes back in.
            AiCreationSheetHost(
                keyboardController,
                view,
                viewModel,
                context,
                photoActions,
                artworkState.value,
                activeSheet,
            )
        },
        onInsufficientCreditsGuidance,
        onPromptGuidance,
        onRequestInput,
        onTitleChange,
    )
}
