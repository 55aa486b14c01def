/*
 * Hosts the onboarding step where a watch is chosen. It inflates its layout, reads from the
 * fragment arguments which selection reason started it, and gives a Compose screen the
 * activity-scoped view model plus callbacks. Every exit from the screen ends in advanceOnboarding
 * or finishOnboarding on the host, so the fragment must live inside OnboardingRootActivity or the
 * casts throw.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class DeviceSelectionFragment : Fragment() {
    lateinit var binding: FragmentOnboardingDeviceSelectionBinding
    lateinit var viewModel: OnboardingViewModel

    // Region: Launchers
    val selectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            (requireActivity() as OnboardingRootActivity).advanceOnboarding()
        }

    fun onWatchSelectionDone(
        reason: WatchSelectionReason,
        successful: Boolean,
    ) {
        // Only a failed change of an existing selection ends onboarding. A failure for any other
        // reason still advances.
        if (reason == WatchSelectionReason.CHANGE_SELECTION && !successful) {
            (requireActivity() as OnboardingRootActivity).finishOnboarding()
        } else {
            (requireActivity() as OnboardingRootActivity).advanceOnboarding()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated through its static inflate(LayoutInflater) method
        binding = FragmentOnboardingDeviceSelectionBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentOnboardingDeviceSelectionBinding
        val root = binding.root
        // Activity-scoped, so this instance is shared with the host and with any other fragment
        // that asks the activity for it.
        viewModel = getActivityViewModel()
        // The argument is an ordinal into WatchSelectionReason. When the bundle or the key is
        // missing, ordinal 0 is used, and a value outside the entries throws.
        val bsReason =
            arguments?.getInt("watchSelectionReasonKey", 0) ?: 0
        val reason = WatchSelectionReason.entries.toTypedArray()[bsReason]

        binding.deviceSelectionComposeView.setLifecycleContent(viewLifecycleOwner) {
            // The screen gets four callbacks. A finished selection goes through
            // onWatchSelectionDone, an external activity is started through selectionLauncher, and
            // the other two finish or advance onboarding directly.
            DeviceSelectionScreen(
                viewModel,
                reason,
                { successful -> onWatchSelectionDone(reason, successful) },
                { input -> selectionLauncher.launch(input) },
                { (requireActivity() as OnboardingRootActivity).finishOnboarding() },
                { (requireActivity() as OnboardingRootActivity).advanceOnboarding() },
            )
        }

        return root
    }
}
