package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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
                watchConnectionViewModel = onboardingViewModel,
                viewModel = aospPairingViewModel,
                onGetDeviceList = { onboardingViewModel.getConnectedDevices() },
                onOpenDeviceSettings = { onboardingViewModel.goToBluetoothSettings(requireContext()) },
            )
        }

        return root
    }
}
