/*
 * Cancels any running navigation job, then opens the destination in a new lifecycle-scoped job.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.ralvevan.facerrel.ui.activities.AiCreationActivity
import kotlinx.coroutines.launch

fun AiCreationActivity.react(action: AiCreationDestination) {
    navigator?.cancel()
    navigator = lifecycleScope.launch {
        openDestination(action)
    }
}
