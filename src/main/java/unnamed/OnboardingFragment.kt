package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.ui.activities.OnboardingRootActivity
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

/**
 * Simple fragment that hosts the Compose-based onboarding start screen.
 */
class OnboardingFragment : Fragment() {

    lateinit var binding: OnboardingFragmentBinding
    lateinit var viewModel: OnboardingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, and the root is returned as the fragment view.
        binding = OnboardingFragmentBinding.inflate(inflater)
        val root = binding.root
        // The view model is scoped to the hosting activity's store.
        // Reassigned on every onCreateView, so each new view gets the activity-scoped instance.
        viewModel = getActivityViewModel()
        // The start screen's last page goes on with the onboarding; its sign-in link opens the login.
        binding.onboardingStartComposeView.setLifecycleContent(viewLifecycleOwner) {
            OnboardingStartScreen(viewModel, ::navigateToNext, ::navigateToSignIn)
        }
        return root
    }

    fun navigateToNext() {
        (requireActivity() as OnboardingRootActivity).advanceOnboarding()
    }

    fun navigateToSignIn() {
        (requireActivity() as OnboardingRootActivity).showLogin()
    }
}
