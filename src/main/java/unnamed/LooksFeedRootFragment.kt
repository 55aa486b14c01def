/*
 * Hosts the looks feed as a Compose screen and acts as the feed's action handler. All view models
 * come from the activity scope through Koin: a root feed model, camera settings and one feed model
 * for each of four tabs. onCreateView builds a modal bottom sheet, shown while bottomModalShown is
 * true, above the feed view. onViewCreated loads the initial data, selects the first tab, stores a
 * preference and sends captured photo URIs to camera settings while the view is started. The
 * action overrides start other activities or update the root and camera view models.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity
import com.ralvevan.facerrel.ui.activities.looks.AddLooksActivity
import com.ralvevan.facerrel.ui.activities.looks.LooksDetailActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import androidx.activity.result.contract.ActivityResultContracts

class LooksFeedRootFragment : Fragment(), ActivitySourceProvider, LooksFeedRootActions {

    /**
     * Being activity-scoped, this instance is shared with other fragments of the same activity and
     * outlives this fragment's view.
     */
    private val looksFeedRootViewModel: LooksMainFeedViewModel by activityViewModel()

    private val cameraSettingsViewModel: CameraSettingsViewModel by activityViewModel()

    /**
     * The qualifier keeps the four LooksFeedViewModel instances apart, and each is built with its
     * own FeedTab as a parameter.
     */
    private val myFacesFeedViewModel: LooksFeedViewModel by activityViewModel(
        qualifier = named("myfaces"),
        parameters = { parametersOf(FeedTab.MyFaces) },
    )

    private val featuredFeedViewModel: LooksFeedViewModel by activityViewModel(
        qualifier = named("latest"),
        parameters = { parametersOf(FeedTab.Latest) },
    )

    private val popularFeedViewModel: LooksFeedViewModel by activityViewModel(
        qualifier = named("popular"),
        parameters = { parametersOf(FeedTab.Popular) },
    )

    private val selfiesFeedViewModel: LooksFeedViewModel by activityViewModel(
        qualifier = named("myselfies"),
        parameters = { parametersOf(FeedTab.MySelfies) },
    )

    private val analyticsLogger: AnalyticsLogger by inject()

    /**
     * State representing whether bottom modal is shown.
     */
    val bottomModalShown = mutableStateOf(false)

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        ComposeView(requireContext()).apply {
            setContent {
                // The sheet skips the half-open state, so show() opens it fully.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                val focusManager = LocalFocusManager.current
                val keyboardController = LocalSoftwareKeyboardController.current
                // Restarts whenever the bottom modal is shown or hidden.
                LaunchedEffect(
                    bottomModalShown.value,
                    {
                        // The effect is keyed on the flag, so it restarts on each toggle: showing
                        // animates the sheet open, and hiding drops focus and closes the keyboard
                        // so no input stays active under the feed.
                        if (bottomModalShown.value) {
                            sheetState.show()
                        } else {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }
                    },
                )
                // The sheet is composed only while the flag is true; a dismiss request sets it
                // false, which removes the sheet and restarts the effect above.
                if (bottomModalShown.value) {
                    ModalBottomSheet(
                        onDismissRequest = { bottomModalShown.value = false },
                        sheetState = sheetState,
                        shape = RoundedCornerShape(topStart = 37.dp, topEnd = 37.dp),
                        containerColor = Color.White,
                        dragHandle = null,
                    ) {
                        // The fragment is passed in as the content's handler, and the returned
                        // content is invoked with the sheet's column scope.
                        ModalBottomSheetContent2(this@LooksFeedRootFragment)(this)
                    }
                }
                // The picked-file callback ignores its second argument and always opens
                // AddLooksActivity with the URI.
                LooksFeedRootView(
                    looksFeedRootViewModel,
                    cameraSettingsViewModel,
                    popularFeedViewModel,
                    featuredFeedViewModel,
                    myFacesFeedViewModel,
                    selfiesFeedViewModel,
                    { uri, _ -> openAddLook(uri) },
                    this@LooksFeedRootFragment,
                )
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        (requireActivity() as? ScreenHost)?.apply {
            // The bottom bar and profile item are enabled only when the host activity implements
            // ScreenHost; otherwise the block is skipped.
            enableBottomBar("Looks")
            enableProfileMenuItem()
        }

        val viewModel = looksFeedRootViewModel
        viewModel.loadInitialCriticalData()

        looksFeedRootViewModel.selectedTabReceiver.accept(FeedTab.INITIAL)

        looksFeedRootViewModel.preferences.write(Preference.Entry.BoolEntry("didUserSeeLooksFeature", true))

        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so no URIs are handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every captured photo becomes the camera settings' target file.
                analyticsLogger.photoUris.collect { fileUri ->
                    if (fileUri != null) {
                        val cameraViewModel = cameraSettingsViewModel
                        cameraViewModel.setTargetFile(fileUri)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        cameraSettingsViewModel.onResume()
    }

    override fun openMediaPicker() {
        // Picks an image from the gallery; the picture goes on like a photo taken with the camera.
        pickImage.launch("image/*")
    }

    override fun closeCreateTooltip() {
        val viewModel = looksFeedRootViewModel
        // The tooltip is saved as dismissed before the UI state is updated, so it stays hidden on
        // later visits.
        viewModel.preferences.write(Preference.Entry.BoolEntry("shouldShowAddLookTooltip", false))
        viewModel.closeCreateTooltip(viewModel.uiState.value)
    }

    override fun openApplicationDetailSettings() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null),
            ).apply {
                // The settings screen is started in a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * result API requires. A null URI, which is what a cancelled picker returns, is ignored.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) cameraSettingsViewModel.setTargetFile(uri)
    }

    /** A picture is ready: the Look is finished (face, caption) and posted from AddLooksActivity. */
    private fun openAddLook(uri: Uri) {
        // Camera settings are reset before the activity starts. The file type is sent as the enum
        // ordinal, so the receiver has to map it back by ordinal.
        cameraSettingsViewModel.resetState()
        startActivity(Intent(requireContext(), AddLooksActivity::class.java).putExtra("fileUriExtra", uri.toString()).putExtra("fileTypeExtra", LooksFileType.IMAGE.ordinal))
    }

    override fun openLook(lookId: String) {
        startActivity(
            Intent(requireContext(), LooksDetailActivity::class.java).apply {
                putExtra("lookIdExtra", lookId)
            },
        )
    }

    override fun openCameraActivity() {
        // The camera activity is started by its class name string rather than a class reference.
        startActivity(Intent().setClassName(requireContext(), "com.ralvevan.facerrel.ui.activities.looks.LooksCameraActivity"))
    }

    override fun openRegisterActivity() {
        startActivity(
            AuthenticationActivity.createIntent(
                requireContext(), AuthenticationMode.REGISTER,
            ),
        )
    }

    override fun selectLook(lookId: String, fromTrend: Boolean) {
        val viewModel = looksFeedRootViewModel
        // When fromTrend is true the look is selected, otherwise it is deselected.
        if (fromTrend) viewModel.selectSelfie(lookId)
        else viewModel.deselectSelfie(lookId)
    }

    /**
     * Always a single menu item: the community guidelines entry for the given activity.
     */
    override fun getTabItems(activity: Activity): List<Any?> = listOf(CommunityGuidelinesMenuItem(activity))
}
