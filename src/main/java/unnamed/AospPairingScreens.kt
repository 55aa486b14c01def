/*
 * Compose screens for pairing by scanning a QR code with the back camera.
 * OnboardingAospPairingRootView collects PairingState from AospPairingViewModel, handles the
 * camera permission, and sends an event to WatchConnectionViewModel when the kind of state
 * changes. It then hands state and callbacks to PairingScreen, which shows the scanner, a spinner
 * or a status layout. BarcodeScannerView binds a preview and a QR analyzer to the lifecycle and
 * passes each decoded frame, with its still-open ImageProxy, back to the view model. The error,
 * connecting and success layouts all go through PairingStatusContent, and the permission flag in
 * the root view is re-read on every resume.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors

/**
 * Turns an error state into localized heading, title, body and button label and draws them through
 * PairingStatusContent. The single button calls onClick whatever the reason is, so the caller
 * decides whether a click means settings, retry or a new permission request.
 */
@Composable
fun PairingErrorContent(state: PairingState.Error, onClick: () -> Unit) {
    val heading = stringResource(R.string.aosp_pairing_error_header)
    val title = stringResource(R.string.aosp_pairing_error_title)
    // Reasons other than the two camera denials and a missing sign-in show the message carried by the state.
    val message = when (state.reason) {
        PairingState.ErrorReason.CameraPermissionDenied ->
            stringResource(R.string.aosp_pairing_error_body_nopermission)

        PairingState.ErrorReason.CameraPermissionDeniedPermanently ->
            stringResource(R.string.aosp_pairing_error_body_settings)

        PairingState.ErrorReason.LoggedOut ->
            stringResource(R.string.aosp_pairing_error_body_loggedout)

        else -> state.message
    }
    // Only a permanent denial leads to settings; any other error offers another try.
    val buttonLabel = if (state.reason == PairingState.ErrorReason.CameraPermissionDeniedPermanently) {
        stringResource(R.string.aosp_pairing_error_button_settings)
    } else {
        stringResource(R.string.aosp_pairing_error_button)
    }
    PairingStatusContent(
        PairingStatus.Error(heading, title, message, buttonLabel),
        onClick
    )
}

/**
 * Picks the content from the state alone. While scanning without the camera permission it shows a
 * spinner instead of the panel, so the camera is never bound before a grant. The error button
 * always goes to onOpenSettings, whose branching lives in the root view.
 */
@Composable
fun PairingScreen(
    state: PairingState,
    isPermissionGranted: Boolean,
    onScanResult: (List<Barcode>, ImageProxy) -> Unit,
    onError: (Exception) -> Unit,
    onSuccessClick: () -> Unit,
    onOpenSettings: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colorResource(id = R.color.background)
    ) {
        when (state) {
            is PairingState.Scanning -> if (isPermissionGranted) {
                PairingPanel(onScanResult = onScanResult, onError = onError)
            } else {
                LoadingIndicator()
            }

            is PairingState.Error -> PairingErrorContent(state, onOpenSettings)
            is PairingState.Connecting -> ConnectingContent()
            is PairingState.Success -> SuccessContent(onSuccessClick)
        }
    }
}

/**
 * Width divided by height is 0.65, so a 360dp-wide box is about 554dp tall. The scanner fills this
 * box.
 */
@Composable
fun PairingPanel(onScanResult: (List<Barcode>, ImageProxy) -> Unit, onError: (Exception) -> Unit) {
    Box(modifier = Modifier.aspectRatio(0.65f), contentAlignment = Alignment.TopStart) {
        BarcodeScannerView(
            onScanResult = onScanResult,
            onError = onError
        )
    }
}

@Composable
fun ConnectingContent() {
    PairingStatusContent(
        status = PairingStatus.Connecting(
            heading = stringResource(R.string.aosp_pairing_linking_header),
            message = stringResource(R.string.aosp_pairing_linking_text)
        )
    )
}

@Composable
fun SuccessContent(onContinue: () -> Unit) {
    PairingStatusContent(
        status = PairingStatus.Success(
            heading = stringResource(R.string.aosp_pairing_success_header),
            title = stringResource(R.string.aosp_pairing_success_title),
            subtitle = stringResource(R.string.aosp_pairing_success_body),
            buttonLabel = stringResource(R.string.aosp_pairing_success_button)
        ),
        onButtonClick = onContinue
    )
}

/**
 * The LazyColumn fills the 220dp button area of PairingStatusContent, and SpaceBetween puts the
 * title at the top and the button at the bottom. With a null onClick the button stays enabled, but
 * a click does nothing.
 */
@Composable
fun StepButton(title: String, subtitle: String, key: String, onClick: (() -> Unit)?) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item { Text(title) }
        item { Text(subtitle) }
        item {
            Button(onClick = { onClick?.invoke() }) {
                Text(key)
            }
        }
    }
}

/**
 * Owns the permission flags and the launcher. It turns state changes into connection events and
 * routes the error button to settings, retry or a new request, depending on reason and grant.
 */
@Composable
fun OnboardingAospPairingRootView(
    onboardingViewModel: WatchConnectionViewModel,
    aospPairingViewModel: AospPairingViewModel,
    openAppSettings: () -> Unit,
    onSuccessClick: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Scanning is shown until the flow emits, so the permission check below may already run on
    // that initial value.
    val state = aospPairingViewModel.state.collectAsState(initial = PairingState.Scanning).value
    // Unwraps ContextWrapper layers until a ComponentActivity is found, or gives null when the
    // chain ends without one. The result is used only for the rationale check after a denial.
    val activity = remember(context) {
        var currentContext: Context = context
        while (currentContext !is ComponentActivity && currentContext is ContextWrapper) {
            currentContext = currentContext.baseContext
        }
        currentContext as? ComponentActivity
    }

    // Read from the system once per context. Later changes come only from the launcher callback
    // and the resume observer.
    var isPermissionGranted by remember(context) {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        )
    }

    // Saveable so a recreated screen does not ask again. It starts true when the permission is
    // already held, so no request is launched in that case.
    var isPermissionRequested by rememberSaveable { mutableStateOf(isPermissionGranted) }

    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { success ->
        isPermissionGranted = success

        // After a denial, a false rationale flag means the system will not show the dialog again,
        // so the error asks for settings. Without an activity the denial counts as an ordinary
        // one.
        if (!success) {
            val isPermanentlyDenied = activity != null &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
            aospPairingViewModel.onCameraPermissionDenied(isPermanentlyDenied)
        }
    }

    // Keyed on the state's class, not the instance, so two Error states in a row, even with
    // different reasons, send WatchLinkingQrError only once.
    LaunchedEffect(state::class) {
        when (state) {
            is PairingState.Scanning -> onboardingViewModel.sendEvent(WatchConnectionEvent.WatchLinkingQrScan)
            is PairingState.Error -> onboardingViewModel.sendEvent(WatchConnectionEvent.WatchLinkingQrError)
            is PairingState.Success -> onboardingViewModel.sendEvent(WatchConnectionEvent.WatchLinkingQrSuccess)
            is PairingState.Connecting -> Unit
        }
    }

    // Ask for the camera once while scanning without the permission
    LaunchedEffect(isPermissionGranted, isPermissionRequested, state) {
        // The flag is set before launching, so re-runs of this effect on later state changes do
        // not open the dialog again. After a denial, only the error button can ask again.
        if (state is PairingState.Scanning && !isPermissionGranted && !isPermissionRequested) {
            isPermissionRequested = true
            launcher.launch(Manifest.permission.CAMERA)
        }
    }

    // Keyed on state so the observer is rebuilt with the current state. Otherwise the lambda would
    // keep checking the state it first captured. A newly added observer is brought up to the
    // current lifecycle state, so ON_RESUME also fires right after each re-key while resumed.
    DisposableEffect(lifecycleOwner, context, state) {
        val listener = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Returning from system settings resumes the activity, which picks up a grant made
                // outside the app.
                isPermissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                // Only a camera permission error is retried; other states just pick up the new
                // grant.
                if (isPermissionGranted && state is PairingState.Error &&
                    (state.reason == PairingState.ErrorReason.CameraPermissionDenied ||
                        state.reason == PairingState.ErrorReason.CameraPermissionDeniedPermanently)
                ) {
                    aospPairingViewModel.retry()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(listener)
        // Removing the observer on each re-key or dispose keeps stale observers from piling up on
        // the lifecycle.
        onDispose { lifecycleOwner.lifecycle.removeObserver(listener) }
    }

    PairingScreen(
        state = state,
        isPermissionGranted = isPermissionGranted,
        onScanResult = { barcodes, imageProxy -> aospPairingViewModel.onScan(barcodes, imageProxy) },
        onError = { error -> aospPairingViewModel.onError(error) },
        onSuccessClick = onSuccessClick,
        onOpenSettings = {
            if (state is PairingState.Error &&
                state.reason == PairingState.ErrorReason.CameraPermissionDeniedPermanently
            ) {
                // A permanent denial can only be undone in system settings.
                openAppSettings()
            } else if (state is PairingState.Error && isPermissionGranted) {
                // A camera or server error: the permission is there, so scan again.
                aospPairingViewModel.retry()
            } else {
                // Reached for an error without the permission but not a permanent denial. It marks
                // the request as made and shows the system dialog again.
                isPermissionRequested = true
                launcher.launch(Manifest.permission.CAMERA)
            }
        }
    )
}

/**
 * Shows the camera preview and feeds frames to a QR-only scanner, with camera, executor and
 * scanner tied to this composable's lifetime.
 */
@OptIn(ExperimentalGetImage::class)
@Composable
fun BarcodeScannerView(
    onScanResult: (List<Barcode>, ImageProxy) -> Unit,
    onError: (Exception) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraSelector = remember {
        CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
    }
    // One thread runs the analyzer. With KEEP_ONLY_LATEST, the next frame is not delivered until
    // the current ImageProxy is closed, so at most one frame is being scanned at a time.
    val executor = remember { Executors.newSingleThreadExecutor() }
    val scanner = remember {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
        )
    }

    // Ensure executor is shut down properly
    DisposableEffect(scanner, executor) {
        onDispose {
            // Releases the camera bound in the update block when the view leaves composition.
            val providerFuture = ProcessCameraProvider.getInstance(context)
            // The provider may not be ready yet, so unbinding waits for the future on the main
            // thread. The executor and scanner are released right away.
            providerFuture.addListener({ providerFuture.get().unbindAll() }, ContextCompat.getMainExecutor(context))
            executor.shutdown()
            scanner.close()
        }
    }

    AndroidView(
        factory = { ctx -> PreviewView(ctx) },
        modifier = Modifier.fillMaxSize(),
        update = { previewView ->
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            cameraProviderFuture.addListener({
                try {
                    // get() does not block here, because the listener only runs once the future
                    // has completed.
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().apply {
                        setSurfaceProvider(previewView.surfaceProvider)
                    }

                    val imageAnalysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()

                    imageAnalysis.setAnalyzer(executor) { imageProxy ->
                        val mediaImage = imageProxy.image
                        // A frame with no image is closed at once; an unclosed proxy would stop
                        // further frames from being delivered.
                        if (mediaImage == null) {
                            imageProxy.close()
                            return@setAnalyzer
                        }
                        // Passing the rotation lets the scanner read a QR code in a sideways frame
                        // as upright.
                        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
                        // Task listeners without an executor run on the main thread. The proxy is
                        // closed on completion, after either success or failure, so onScanResult
                        // must not keep the ImageProxy for later use.
                        scanner.process(image)
                            .addOnSuccessListener { barcodes -> onScanResult(barcodes, imageProxy) }
                            .addOnFailureListener { e -> onError(e) }
                            .addOnCompleteListener { imageProxy.close() }
                    }

                    // Clearing earlier bindings first lets this block run again without binding
                    // the same use cases twice.
                    cameraProvider.unbindAll()
                    // Bound to the lifecycle owner, so the camera stops and restarts with the
                    // screen.
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        imageAnalysis
                    )
                } catch (exc: Exception) {
                    // Setup failures, such as no back-facing camera, go to the same onError as
                    // failed scans.
                    onError(exc)
                }
            }, ContextCompat.getMainExecutor(context))
        }
    )
}

/**
 * Stacks a heading, a weighted illustration with a state overlay, and a fixed 220dp button area.
 * Connecting leaves the button area empty, so the illustration keeps the same size in every state.
 */
@Composable
fun PairingStatusContent(
    status: PairingStatus,
    onButtonClick: (() -> Unit)? = null
) {
    Column {
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = status.heading,
            color = colorResource(id = R.color.aosp_pairing_header_text),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.SemiBold)
        )
    }
    // Takes the height the heading and the 220dp button column leave, so the buttons stay on screen.
    Column(modifier = Modifier.weight(1f).padding(24.dp)) {
        // A square sized by the available width. The overlays below are centered on it.
        Box(modifier = Modifier.aspectRatio(1f)) {
            Image(
                painter = painterResource(id = R.drawable.ic_launcher_foreground),
                contentDescription = "Linking Watch Illustration",
                modifier = Modifier.fillMaxSize()
            )

            // Connecting overlays a 124dp spinner on the illustration; Success and Error overlay a
            // 64dp state icon.
            when (status) {
                is PairingStatus.Connecting -> {
                    // The message is drawn first and the 124dp ring on top of it, both centered,
                    // so the ring surrounds the text.
                    Text(
                        text = status.message,
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.aosp_pairing_linking_text),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .width(124.dp)
                            .height(124.dp)
                    )
                }

                is PairingStatus.Success -> StateIcon(
                    color = colorResource(id = R.color.aosp_pairing_success_circle),
                    painter = painterResource(id = R.drawable.ic_aosp_pairing_success),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(64.dp)
                        .height(64.dp)
                )

                is PairingStatus.Error -> StateIcon(
                    color = colorResource(id = R.color.aosp_pairing_error_circle),
                    painter = painterResource(id = R.drawable.ic_aosp_pairing_error),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(64.dp)
                        .height(64.dp)
                )
            }
        }
    }
    // Fixed at 220dp so StepButton's fillMaxSize has a bounded height to spread title, subtitle
    // and button over.
    Column(
        modifier = Modifier
            .height(220.dp)
            .padding(horizontal = 12.dp)
    ) {
        when (status) {
            is PairingStatus.Connecting -> Unit
            is PairingStatus.Success -> StepButton(
                status.title,
                status.subtitle,
                status.buttonLabel,
                onButtonClick
            )

            is PairingStatus.Error -> StepButton(
                status.title,
                status.subtitle,
                status.buttonLabel,
                onButtonClick
            )
        }
    }
    }
}

/**
 * Draws a filled circle in color and the painter over it, tinted and inset by padding. With the
 * 64dp size used above and the default 8dp padding, the icon gets a 48dp square.
 */
@Composable
fun StateIcon(
    color: Color,
    painter: Painter,
    modifier: Modifier,
    tint: Color = colorResource(id = R.color.settings_text_tertiary),
    padding: PaddingValues = PaddingValues(8.dp)
) {
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .clip(CircleShape)
                .background(color)
        )
        Image(
            painter = painter,
            contentDescription = "State Icon",
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .padding(padding),
            colorFilter = ColorFilter.tint(tint)
        )
    }
}
