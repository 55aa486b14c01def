package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PairingFragment : Fragment() {

    lateinit var binding: FragmentOnboardingAospPairingBinding

    lateinit var onboardingViewModel: WatchConnectionViewModel

    lateinit var aospPairingViewModel: AospPairingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without the container, so the returned root carries no parent layout params
        // until the fragment manager attaches it.
        binding = FragmentOnboardingAospPairingBinding.inflate(inflater)
        val root = binding.root

        // The onboarding view model is shared with the activity, the pairing one belongs to this fragment.
        onboardingViewModel = getActivityViewModel<WatchConnectionViewModel>()
        aospPairingViewModel = getViewModel<AospPairingViewModel>()

        binding.onboardingAospPairingComposeView.setLifecycleContent(viewLifecycleOwner) {
            // The settings callback calls requireContext() only when invoked, so it throws if the
            // fragment is detached at that moment.
            OnboardingAospPairingRootView(
                onboardingViewModel = onboardingViewModel,
                aospPairingViewModel = aospPairingViewModel,
                // The app's own settings page, where a permanently denied camera can be allowed.
                openAppSettings = {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
                    )
                },
                // The watch is linked: on to the next onboarding step.
                onSuccessClick = { (requireActivity() as OnboardingRootActivity).advanceOnboarding() },
            )
        }

        return root
    }
}
