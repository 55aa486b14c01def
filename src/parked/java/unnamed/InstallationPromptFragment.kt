/*
 * Hosts a Compose screen for the onboarding installation prompt and sends its two navigation
 * callbacks to navigation actions. onCreateView inflates the view binding, takes the view model
 * scoped to the hosting activity, reads the platform from the arguments, and then sets the
 * composable content on the binding's compose view. The composable gets method references, so
 * navigation happens only when it calls them.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class InstallationPromptFragment : Fragment() {

    lateinit var binding: FragmentOnboardingInstallationPromptBinding
    lateinit var viewModel: OnboardingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Calls the binding's static inflate(LayoutInflater) through reflection, which is why the
        // receiver passed to invoke is null.
        binding = FragmentOnboardingInstallationPromptBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as FragmentOnboardingInstallationPromptBinding

        // Shared with the hosting activity
        viewModel = getActivityViewModel()

        // A missing arguments bundle or key gives index 0, the first WearablePlatform; an index
        // outside the enum throws.
        val platform = WearablePlatform.values()[arguments?.getInt("wearablePlatformKey", 0) ?: 0]

        binding.onboardingInstallationPromptComposeView.setContentWithLifecycle(viewLifecycleOwner) {
            OnboardingInstallationPromptRootView(
                viewModel = viewModel,
                platform = platform,
                onNavigateToConnectionScreen = ::navigateToWatchConnectionFragment,
                onNavigateToOnboardingCTA = ::navigateToOnboardingCTAFragment
            )
        }

        return binding.root
    }

    /*
    * === NAVIGATION ===
    * */

    private fun navigateToWatchConnectionFragment() {
        findNavController()
            .navigate(
                InstallationPromptFragmentDirections
                    .actionInstallationPromptFragmentToPhaseWatchConnectionFragment()
            )
    }

    private fun navigateToOnboardingCTAFragment() {
        findNavController()
            .navigate(
                InstallationPromptFragmentDirections
                    .actionInstallationPromptFragmentToPhaseOnboardingCTAFragment()
            )
    }
}
