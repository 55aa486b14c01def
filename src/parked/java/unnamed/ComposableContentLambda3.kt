/*
 * Builds composable content chosen by variant: 0 calls the given content lambda with its scope
 * inside a Box, and any other value shows the fragment screen.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import com.ralvevan.facerrel.ui.fragments.HostFragment

@Suppress("UNCHECKED_CAST")
fun ComposableContentLambda3(variant: Int, first: Any?, second: Any?): @Composable () -> Unit = {
    when (variant) {
        0 -> Box {
            (first as @Composable (ContentScope) -> Unit)(second as ContentScope)
        }

        else -> FragmentScreen(first as HostViewModel, second as HostFragment)
    }
}
