package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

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
        val viewModelStore = (requireActivity() as Qo3).m()
        val extras = defaultViewModelCreationExtras
        val koinScope = Gb.v(this)
        // Reassigned on every onCreateView, so each new view gets the activity-scoped instance.
        viewModel = DV0.a(OnboardingViewModel::class, viewModelStore, null, extras, null, koinScope, null) as OnboardingViewModel
        val composeView = binding.onboardingStartComposeView
        val lifecycleOwner = viewLifecycleOwner
        val content: (Any?, Any?) -> Any? = { composerArg, changedArg ->
            val composer = composerArg as o30
            if (((changedArg as Number).toInt() and 3) == 2 && composer.i()) {
                composer.F()
            } else {
                val model = viewModel
                composer.M(1140478443)
                val fragmentChanged = composer.z(this)
                var nextReference = composer.x()
                val empty = o30.a.a
                // The next and close callbacks are cached and rebuilt only when the fragment
                // instance changes.
                if (fragmentChanged || nextReference === empty) {
                    nextReference = NavigateToNextReference(0, 0, OnboardingFragment::class.java, this, "navigateToNext", "navigateToNext()V")
                    composer.q(nextReference)
                }
                val nextFunction = nextReference as qk1
                composer.G()
                val onNext = nextFunction as Function0<*>
                composer.M(1140479628)
                val closeChanged = composer.z(this)
                var closeAction = composer.x()
                if (closeChanged || closeAction === empty) {
                    closeAction = FragmentActionLambda(this, 8)
                    composer.q(closeAction)
                }
                val onClose = closeAction as Function0<*>
                composer.G()
                OnboardingStartScreen.Content(model, onNext, onClose, composer, 0)
            }
            Unit
        }
        i30.b(composeView, lifecycleOwner, O10(1817323696, content, true))
        return root
    }
}
