package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment

class WatchfaceSuggestionsFragment : Fragment() {

    lateinit var viewModel: WatchfaceSuggestionsViewModel
    lateinit var binding: FragmentWatchfaceSuggestionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWatchfaceSuggestionsBinding.inflate(inflater)

        val view = binding.root

        viewModel = resolveViewModel(
            WatchfaceSuggestionsViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            componentScope(),
            null
        ) as WatchfaceSuggestionsViewModel

        val watchfaceSuggestionsComposeView = binding.watchfaceSuggestionsComposeView
        // The composition follows the view lifecycle, because the view can be destroyed while the
        // fragment survives.
        watchfaceSuggestionsComposeView.setContentWithLifecycle(viewLifecycleOwner) {
            val fragment = this@WatchfaceSuggestionsFragment
            WatchfaceSuggestionsContent(
                state = viewModel,
                callbacks = WatchfaceSuggestionsCallbacks(
                    openWatchfaceDetails = remember(fragment) { OpenWatchfaceDetailsAction(fragment) },
                    onDownloadWatchfaceSelected = remember(fragment) { DownloadWatchfaceAction(fragment, 2) },
                    eventAction = remember(fragment) { WatchfaceEventAction(fragment) },
                    onProductIdChanged = remember(fragment) { ProductIdChangedAction(1, fragment) }
                )
            )
        }

        return view
    }
}
