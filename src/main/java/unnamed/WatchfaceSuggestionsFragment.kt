/*
 * Shows a Compose screen of watchface suggestions inside a view-based fragment. onCreateView
 * inflates the binding and gives its Compose view the view model as state. It also passes a
 * callbacks object whose actions forward to the view model, then returns the binding root. The
 * completion callback finishes the hosting activity, so the screen closes when the content reports
 * it is done.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchfaceSuggestionsFragment : Fragment() {

    val viewModel: WatchfaceSuggestionsViewModel by viewModel()
    lateinit var binding: FragmentWatchfaceSuggestionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWatchfaceSuggestionsBinding.inflate(inflater)

        val view = binding.root

        val watchfaceSuggestionsComposeView = binding.watchfaceSuggestionsComposeView
        // The composition is disposed when the view lifecycle is destroyed, not the fragment's, so
        // a recreated view gets a fresh composition.
        watchfaceSuggestionsComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        watchfaceSuggestionsComposeView.setContent {
            val fragment = this@WatchfaceSuggestionsFragment
            // The callbacks are remembered with the fragment as key, so recompositions reuse one
            // callbacks object instead of building a new one each time.
            WatchfaceSuggestionsContent(
                state = viewModel,
                callbacks = remember(fragment) {
                    WatchfaceSuggestionsCallbacks(
                        onRefreshClicked = { viewModel.getRandomizedWatchfaces() },
                        onWatchfaceClicked = { viewModel.onWatchfaceClicked(it) },
                        onConfirmClicked = { viewModel.onConfirmClicked() },
                        onComplete = { fragment.requireActivity().finish() },
                    )
                }
            )
        }

        return view
    }
}
