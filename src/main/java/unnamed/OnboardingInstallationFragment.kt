package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OnboardingInstallationFragment : Fragment() {
    lateinit var binding: FragmentOnboardingInstallationPromptBinding

    lateinit var viewModel: OnboardingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated through its static inflate(LayoutInflater) method, with no
        // parent view.
        binding = FragmentOnboardingInstallationPromptBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentOnboardingInstallationPromptBinding
        val root = binding.root
        // The view model is shared with the hosting activity.
        viewModel = getViewModel(ownerProducer = { requireActivity() })
        // A missing argument falls back to ordinal 0. An ordinal outside DevicePlatform.values()
        // throws.
        val wearablePlatformOrdinal = this.arguments?.getInt("wearablePlatformKey") ?: 0
        val wearablePlatform = DevicePlatform.values()[wearablePlatformOrdinal]
        // The composition is tied to the view lifecycle, not the fragment lifecycle. The first
        // callback goes on to the next onboarding step and the second finishes the activity.
        binding.onboardingInstallationPromptComposeView.setLifecycleContent(viewLifecycleOwner) {
            OnboardingInstallationPromptRootView(viewModel,
                wearablePlatform,
                { (requireActivity() as OnboardingRootActivity).advanceOnboarding() },
                { requireActivity().finish() })
        }
        return root
    }
}
