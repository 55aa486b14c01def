/*
 * Abstract fragment that inflates a fixed compose-hosting layout and lets subclasses supply only
 * the composable content, since both view callbacks are final.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

abstract class BindingFragment : Fragment() {
    lateinit var binding: ActivityStandaloneComposeBinding

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned only here, so reading it before onCreateView runs throws for an
        // uninitialised lateinit property.
        binding = ActivityStandaloneComposeBinding.bind(inflater.inflate(R.layout.base_layout_standalone_compose, container, false))

        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Content is bound to viewLifecycleOwner rather than the fragment's lifecycle.
        binding.standaloneComposeView.setContentWithLifecycle(viewLifecycleOwner) {
            // The qualified this calls the subclass's composable from inside the content lambda.
            this@BindingFragment.setContent()
        }
    }

    @Composable
    abstract fun setContent()
}
