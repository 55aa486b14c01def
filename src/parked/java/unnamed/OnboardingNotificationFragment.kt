package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This [Fragment] represents the notification permission prompt shown during onboarding.
 */
class OnboardingNotificationFragment : Fragment() {
    /*************************************************
     * FRAGMENT MEMBER VARIABLES
     ************************************************/

    // arg: Inflatable view binding
    lateinit var binding: FragmentOnboardingNotificationPromptBinding

    // logic switch for whether this prompt has already progressed to the next step
    var navigatedForward = false

    // arg: View models used for analytics tracking and onboarding navigation
    val promptViewModel by viewModel<MainViewModel>()
    /**
     * Scoped to the host activity, so the current step set here is shared with the activity rather
     * than kept per fragment.
     */
    val navigationViewModel by activityViewModel<WatchConnectionViewModel>()

    // arg: Permission state that drives the Jetpack Compose prompt
    val permissionState = mutableStateOf(NotificationPermissionState.RequestPermission)

    /*************************************************
     * OVERRIDE FUNCTIONS
     ************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // INFLATE VIEW:: Inflate the view binding through its static inflate method and store the base root view
        binding = FragmentOnboardingNotificationPromptBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentOnboardingNotificationPromptBinding
        val rootView = binding.root

        // APPLY LOGIC:: Execute initial call to check notification status and display the appropriate UI
        updateNotificationState(displayUI = false)

        // APPLY LOGIC:: Inflate and display the Jetpack Compose prompt inside the ComposeView
        binding.onboardingNotificationPromptComposeView.setContentWithLifecycle(viewLifecycleOwner) {
            // Load display control flow
            val permission = permissionState.value

            // Inflate prompt layout
            NotificationPromptScreen(
                permission = permission,
                onPrimaryClick = ::onPrimaryClick,
                onSecondaryClick = ::navigateToNextStep
            )
        }

        // Return the inflated and processed root view
        return rootView
    }

    /**
     * Runs again when the user returns from the system settings screen, so a permission granted
     * there is picked up here.
     */
    override fun onResume() {
        super.onResume()
        // Set before the state check, because that check may advance onboarding straight away.
        navigationViewModel.setCurrentStep(OnboardingStep.NotificationPrompt)
        updateNotificationState(displayUI = true)
    }

    /*************************************************
     * UI BUTTON LOGIC
     ************************************************/

    private fun onPrimaryClick() {
        // Only re-reads the permission; if it is now enabled, onboarding advances.
        updateNotificationState(displayUI = true)
    }

    /**
     * Progress to the next screen in the flow, which is handled by the activity
     */
    fun navigateToNextStep() {
        // Ensures the activity is advanced at most once per instance, even if both onResume and a
        // click see notifications enabled. isAdded keeps requireActivity from throwing once
        // detached.
        if (!navigatedForward && isAdded) {
            navigatedForward = true
            (requireActivity() as OnboardingRootActivity).advanceOnboardingState()
        }
    }


    /*************************************************
     * DYNAMIC PERMISSION LOGIC
     ************************************************/

    /**
     * Update the state of the prompt based on how notifications are currently enabled for the app
     */
    fun updateNotificationState(displayUI: Boolean) {
        // ANALYSIS:: Before Android 13 notifications need no runtime permission
        val enabled = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) true
        else NotificationManagerWrapper(requireContext()).notificationManager.areNotificationsEnabled()

        // APPLY LOGIC:: Track the current notification state
        val prefs = App.getInstance().getPreferences()
        // Sent on every check, including the first call from onCreateView and each resume.
        promptViewModel.eventTracker.track(OnboardingAnalytics.NotificationEvent.ToggleTracking(enabled))

        // APPLY LOGIC:: Is the current state not synched to the last stored state
        val contains = prefs.contains("prefNotificationsEnabled")
        // The default of true only matters when the key is absent, and in that case the missing
        // key forces a write anyway.
        val prevState = prefs.getBoolean("prefNotificationsEnabled", true)

        // APPLY LOGIC:: Store new status and track the change
        if (!contains || enabled != prevState) {
            // Opened or Closed fires only on the first check or when the state differs from the
            // last stored value.
            promptViewModel.eventTracker.track(
                if (enabled) OnboardingAnalytics.NotificationEvent.Opened
                else OnboardingAnalytics.NotificationEvent.Closed
            )
            // Applied asynchronously; the in-memory preferences update at once, so the next check
            // sees the new value.
            prefs.edit(commit = false) {
                putBoolean("prefNotificationsEnabled", enabled)
            }
        }

        // APPLY LOGIC:: Update the displayed permission state
        permissionState.value = if (enabled) {
            // onCreateView passes false, so no navigation happens while the view is being built;
            // advancing waits for onResume or a click.
            if (displayUI) navigateToNextStep()
            NotificationPermissionState.Continue
        }
        else NotificationPermissionState.RequestPermission
    }
}
