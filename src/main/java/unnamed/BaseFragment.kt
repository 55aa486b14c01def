package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * Base of the app's own fragments. Its view draws [Content] in Compose; a subclass that builds a
 * view of its own calls this first and returns its own view instead.
 */
abstract class BaseFragment : Fragment() {

    /** The fragment's screen. Empty unless a subclass draws one. */
    @Composable
    open fun Content() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { this@BaseFragment.Content() }
        }
}
