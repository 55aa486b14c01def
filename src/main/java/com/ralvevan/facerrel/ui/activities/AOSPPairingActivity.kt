/*
 * Runs a camera-based QR pairing screen and shows its outcome. The activity sets a Compose UI
 * whose content is chosen from the view model's pairing state. While scanning, back-camera frames
 * go through a QR-only barcode scanner and the results are passed to the view model. Later states
 * show a linking, success or error card built from PairingStatus values that hold localized
 * strings. Frame analysis runs on one background thread shared by the activity, and both that
 * thread and the scanner are released in onDestroy. The success button finishes the activity and
 * the error button asks the view model to retry.
 */
package com.ralvevan.facerrel.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralvevan.facerrel.R
import unnamed.AospPairingViewModel
import unnamed.FacerrelTheme
import unnamed.PairingState

/**
 * Pairing flow for AOSP watches that scans a QR code with the device camera.
 */
class AOSPPairingActivity : ComponentActivity() {

    /**
     * Resolved through Koin's lazy viewModel delegate, so the instance is created on first access
     * in onCreate's content and is scoped like an Android ViewModel.
     */
    private val viewModel: AospPairingViewModel by viewModel()

    /**
     * Requires the back lens; on a device without one, bindToLifecycle fails inside the try block
     * of renderCameraView and the failure is reported through onError.
     */
    private val cameraSelector = CameraSelector.Builder()
        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
        .build()

    /**
     * Every analyzer callback runs on this single thread, so frames reach onImage one at a time
     * and off the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Restricting detection to QR codes means other barcode formats in view produce no results.
     */
    private val barcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )

    /**
     * UI model for the three status cards. header is shown above the illustration for every
     * variant; only Success and Error carry the title, body and button label that renderMessage
     * draws.
     */
    sealed interface PairingStatus {
        val header: String

        data class Linking(override val header: String, val linkingText: String) : PairingStatus

        data class Success(
            override val header: String,
            val messageTitle: String,
            val messageBody: String,
            val buttonTitle: String,
        ) : PairingStatus

        data class Error(
            override val header: String,
            val messageTitle: String,
            val messageBody: String,
            val buttonTitle: String,
        ) : PairingStatus
    }

    companion object {
        const val DefaultFlags = 0b00000000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FacerrelTheme {
                PairingScreen(viewModel)
            }
        }
    }

    /**
     * The executor stops taking new analysis tasks and the scanner is closed once the activity
     * goes away; neither is recreated, so this activity instance cannot scan again after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
        barcodeScanner.close()
    }

    @Composable
    fun PairingScreen(viewModel: AospPairingViewModel) {
        // The Scanning initial value is what the first composition shows before a state is
        // collected, so the camera branch is the starting screen.
        val state = viewModel.state.collectAsState(PairingState.Scanning).value

        PairingContent(
            state = state,
            onImage = { imageProxy: ImageProxy ->
                val mediaImage = imageProxy.image
                if (mediaImage == null) {
                    imageProxy.close()
                } else {
                    // ML Kit detection is asynchronous. On success the view model gets the
                    // detected list, which may be empty, together with the still-open frame. The
                    // complete listener then closes the frame whether detection succeeded or
                    // failed; failures are not reported anywhere else.
                    barcodeScanner
                        .process(InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees))
                        .addOnSuccessListener { barcodes -> viewModel.onScan(barcodes, imageProxy) }
                        .addOnCompleteListener { imageProxy.close() }
                }
            },
            onError = { message: String -> viewModel.onError(Exception(message)) },
            onDone = { finish() },
            onRetry = { viewModel.retry() }
        )
    }

    /**
     * All callbacks are nullable; null onDone and onRetry turn into no-ops, and a null onImage
     * becomes an empty analyzer.
     */
    @Composable
    fun PairingContent(
        state: PairingState,
        onImage: ((ImageProxy) -> Unit)?,
        onError: ((String) -> Unit)?,
        onDone: (() -> Unit)?,
        onRetry: (() -> Unit)?,
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(R.color.background)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Error passes its message on as the card body. Any PairingState subclass not
                // listed here leaves the column empty.
                when (state) {
                    is PairingState.Scanning -> renderScanner(onImage ?: {}, onError)
                    is PairingState.Connecting -> renderLinkingStatus()
                    is PairingState.Success -> renderSuccessStatus { onDone?.invoke() }
                    is PairingState.Error -> renderErrorStatus(state.message) { onRetry?.invoke() }
                    else -> {}
                }
            }
        }
    }

    @Composable
    private fun renderScanner(onImage: (ImageProxy) -> Unit, onError: ((String) -> Unit)?) {
        // aspectRatio is width over height, so a 400dp-wide box gets about 615dp of height (400 /
        // 0.65).
        Box(modifier = Modifier.aspectRatio(0.65f)) {
            renderCameraView(onImage, onError)
        }
    }

    @Composable
    fun renderCameraView(onImage: (ImageProxy) -> Unit, onError: ((String) -> Unit)?) {
        val ctx = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the context, so the permission check is redone only if the context changes.
        // Holding the result in state lets the launcher callback flip it and recompose into the
        // camera branch.
        val hasCameraPermission = remember(ctx) {
            mutableStateOf(
                ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            )
        }
        // Registered before the early return below, so the launcher exists on both paths and its
        // result callback stays attached while the system dialog is open.
        val access = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            hasCameraPermission.value = granted
            // After a denial, hasCameraPermission stays false and the spinner remains. The onError
            // call is the only signal that the request failed.
            if (!granted) {
                onError?.invoke("Camera permission denied")
            }
        }

        if (!hasCameraPermission.value) {
            // Ask for the camera permission once and show a spinner until it is answered
            val permissionRequested = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                if (!permissionRequested.value) {
                    permissionRequested.value = true
                    access.launch(Manifest.permission.CAMERA)
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.background)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
            // Returning here skips the AndroidView, so no camera is bound until permission is
            // granted.
            return
        }

        // The PreviewView is created once by the factory. onRelease runs when this branch leaves
        // composition, for example when the state moves to Connecting, and unbinds every use case
        // so the preview and analyzer stop. update may run more than once; each run unbinds
        // everything before binding fresh Preview and ImageAnalysis use cases, so bindings do not
        // pile up.
        AndroidView(
            factory = { viewContext -> PreviewView(viewContext) },
            modifier = Modifier.fillMaxSize(),
            onRelease = { previewView ->
                previewView.removeAllViews()
                val releaseFuture = ProcessCameraProvider.getInstance(ctx)
                releaseFuture.addListener({ releaseFuture.get().unbindAll() }, ContextCompat.getMainExecutor(ctx))
            },
            update = { previewView ->
                val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
                cameraProviderFuture.addListener({
                    try {
                        // The listener runs only after the future completes, so get() returns at
                        // once on the main executor or throws if provider setup failed.
                        val cameraProvider = cameraProviderFuture.get()
                        val preview = Preview.Builder().build().also {
                            it.setSurfaceProvider(previewView.surfaceProvider)
                        }
                        // STRATEGY_KEEP_ONLY_LATEST drops older frames while one is still open, so
                        // a slow scan never builds up a queue.
                        val imageAnalysis = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()
                            .also { it.setAnalyzer(executor) { image -> onImage(image) } }

                        cameraProvider.unbindAll()
                        // Binding to the activity's lifecycle owner starts and stops the camera
                        // with the activity.
                        cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
                    } catch (e: Exception) {
                        // Any setup failure, such as no matching back camera, reaches the view
                        // model. A null exception message becomes an empty string.
                        onError?.invoke(e.message ?: "")
                    }
                }, ContextCompat.getMainExecutor(ctx))
            }
        )
    }

    /**
     * No callback is passed because the linking card shows no button.
     */
    @Composable
    private fun renderLinkingStatus() = renderStatusCard(
        PairingStatus.Linking(
            stringResource(R.string.aosp_pairing_linking_header), stringResource(R.string.aosp_pairing_linking_text)
        )
    )

    /**
     * The header argument is placed in the messageBody slot, so the state's error message appears
     * as body text under the fixed error title.
     */
    @Composable
    private fun renderErrorStatus(
        header: String,
        callback: () -> Unit,
    ) = renderStatusCard(
        PairingStatus.Error(
            stringResource(R.string.aosp_pairing_error_header),
            stringResource(R.string.aosp_pairing_error_title),
            header,
            stringResource(R.string.aosp_pairing_error_button)
        ), callback
    )

    /**
     * Every string is fixed. The callback is wired to onDone, which finishes the activity.
     */
    @Composable
    private fun renderSuccessStatus(
        callback: () -> Unit,
    ) = renderStatusCard(
        PairingStatus.Success(
            stringResource(R.string.aosp_pairing_success_header),
            stringResource(R.string.aosp_pairing_success_title),
            stringResource(R.string.aosp_pairing_success_body),
            stringResource(R.string.aosp_pairing_success_button)
        ), callback
    )

    /**
     * Draws a filled circle in backgroundColor with the tinted icon on top, inset by padding. With
     * the 64dp box used by the cards and the default 8dp padding, the icon spans 48dp. The tint
     * defaults to the screen background colour, so the icon appears cut out of the circle.
     */
    @Composable
    private fun renderStateIcon(
        backgroundColor: Color,
        painter: Painter,
        modifier: Modifier,
        tint: Color = colorResource(R.color.background),
        padding: PaddingValues = PaddingValues(8.dp),
    ) {
        Box(modifier = modifier) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(backgroundColor)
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

    @Composable
    private fun renderMessage(
        title: String,
        body: String,
        buttonTitle: String,
        onClick: () -> Unit,
    ) {
        // Centred vertically within its parent. The status card gives it a 220dp-high row, so
        // fillMaxSize takes that height and the three items sit in its middle.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Center
                )
            }

            item {
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = body,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }

            item {
                Button(onClick = onClick) {
                    Text(buttonTitle)
                }
            }
        }
    }

    /**
     * Adds three rows to the caller's Column: the header, a square illustration with a state
     * overlay, and a fixed-height message area. callback is used only by the Success and Error
     * buttons.
     */
    @Composable
    private fun renderStatusCard(
        status: PairingStatus, callback: (() -> Unit)? = null
    ) {
        Row(modifier = Modifier.padding(24.dp)) {
            Text(
                text = status.header,
                color = colorResource(R.color.aosp_pairing_header_text),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineLarge.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        Row(modifier = Modifier.padding(24.dp)) {
            // aspectRatio(1f) keeps the illustration square. Every overlay below is centred on it.
            Box(modifier = Modifier.aspectRatio(1f)) {
                Image(
                    painter = painterResource(R.drawable.ic_launcher_foreground),
                    contentDescription = "Linking Watch Illustration",
                    modifier = Modifier.fillMaxSize()
                )

                when (status) {
                    is PairingStatus.Linking -> {
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = status.linkingText,
                            color = colorResource(R.color.aosp_pairing_linking_text),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // The 124dp spinner is drawn centred over the linking text, so it circles
                        // the caption.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(124.dp)
                                .height(124.dp)
                        )
                    }

                    is PairingStatus.Success -> {
                        renderStateIcon(
                            colorResource(R.color.aosp_pairing_success_circle),
                            painterResource(R.drawable.ic_aosp_pairing_success),
                            Modifier
                                .align(Alignment.Center)
                                .width(64.dp)
                                .height(64.dp)
                        )
                    }

                    is PairingStatus.Error -> {
                        renderStateIcon(
                            colorResource(R.color.aosp_pairing_error_circle),
                            painterResource(R.drawable.ic_aosp_pairing_error),
                            Modifier
                                .align(Alignment.Center)
                                .width(64.dp)
                                .height(64.dp)
                        )
                    }
                }
            }
        }

        // The row always takes 220dp. The Linking branch leaves it empty, so no button is shown
        // while connecting.
        Row(
            modifier = Modifier
                .height(220.dp)
                .padding(horizontal = 12.dp)
        ) {
            when (status) {
                is PairingStatus.Linking -> {

                }

                is PairingStatus.Success -> {
                    renderMessage(status.messageTitle, status.messageBody, status.buttonTitle) {
                        callback?.invoke()
                    }
                }

                is PairingStatus.Error -> {
                    renderMessage(status.messageTitle, status.messageBody, status.buttonTitle) {
                        callback?.invoke()
                    }
                }
            }
        }
    }
}
