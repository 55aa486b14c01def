package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationPermissionFragment : Fragment() {
    lateinit var binding: FragmentOnboardingNotificationPromptBinding
    private val viewModel by activityViewModel<OnboardingViewModel>()
    private val mainViewModel by viewModel<MainViewModel>()

    private var hasNavigated = false  // Flag to prevent multiple navigations
    val permissionState = mutableStateOf(PermissionStep.RequestPermission)


    /**
     * Checking on every resume picks up changes made while paused and advances automatically once
     * notifications are enabled.
     */
    override fun onResume() {
        super.onResume()

        viewModel.trackStep(OnboardingEvent.NotificationPrompt)
        checkNotificationPermission(true)
    }

    fun onPrimaryClick() {
        checkNotificationPermission(true)
    }

    /**
     * Advances at most once per fragment instance, and only while attached. The host activity must
     * be OnboardingRootActivity or the cast throws.
     */
    fun navigateToNextStep() {
        if (!hasNavigated && isAdded) {
            hasNavigated = true  // Set the flag to true to prevent further navigation

            // Move to the next onboarding step
            (requireActivity() as OnboardingRootActivity).advanceOnboarding()
        }
    }

    /**
     * Requires an attached fragment, since requireContext throws otherwise.
     */
    fun checkNotificationPermission(autoNavigate: Boolean) {
        // Below API 33 notifications are taken as enabled without querying.
        val notificationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        } else {
            true
        }

        // Get SharedPreferences
        val prefs = App.getInstance().prefs

        // NotificationsEnabled is tracked on every check, whether or not the state changed.
        mainViewModel.trackNotificationStatusUseCase.handle(AnalyticsHandler.Params.ToggleTracking(notificationsEnabled))

        // Track notifications state changes - only when the state actually changes
        val previouslyEnabled = prefs.getBoolean("prefNotificationsEnabled", true)
        // Opened (opt-in accepted) or Closed (rejected) is sent on the first check or when the state
        // differs from the stored one. Storing the new value keeps repeated checks with the same
        // state from sending it again. The default true is never used, because a missing key takes
        // the else branch.
        if (prefs.contains("prefNotificationsEnabled") && notificationsEnabled != previouslyEnabled) {
            mainViewModel.trackNotificationStatusUseCase.handle(
                if (notificationsEnabled) AnalyticsHandler.Params.Opened else AnalyticsHandler.Params.Closed
            )
            // Update stored preference
            prefs.edit { putBoolean("prefNotificationsEnabled", notificationsEnabled) }
        } else if (!prefs.contains("prefNotificationsEnabled")) {
            // First check: track the current state
            mainViewModel.trackNotificationStatusUseCase.handle(
                if (notificationsEnabled) AnalyticsHandler.Params.Opened else AnalyticsHandler.Params.Closed
            )
            // Store initial preference
            prefs.edit { putBoolean("prefNotificationsEnabled", notificationsEnabled) }
        }

        if (notificationsEnabled) {
            // Only navigate to the next step if autoNavigate is true
            if (autoNavigate) {
                navigateToNextStep()
            }
            // Set after navigating, so the state shows Continue even when navigation was skipped.
            permissionState.value = PermissionStep.Continue
        } else {
            permissionState.value = PermissionStep.RequestPermission
        }
    }


    /**
     * The initial check passes false, so the view is built without navigating; onResume then
     * checks again with auto-navigation on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated through its static inflate(LayoutInflater) method
        binding = FragmentOnboardingNotificationPromptBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentOnboardingNotificationPromptBinding

        //Check notification permission and update
        //the permission state
        checkNotificationPermission(false)

        // Set the Compose content
        binding.onboardingNotificationPromptComposeView.setLifecycleContent(viewLifecycleOwner) {
            // Reading permissionState.value here recomposes the prompt whenever a check updates
            // it.
            NotificationPermissionContent(permissionState.value, ::onPrimaryClick, ::navigateToNextStep)
        }

        return binding.root
    }
}
