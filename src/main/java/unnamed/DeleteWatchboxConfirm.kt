/*
 * Shows a selection count beside a delete button, full width, with both pushed to opposite ends.
 * The caller owns all state: it passes the count, decides whether deletion is allowed, and gets
 * the click through onConfirm. Nothing is remembered here, so each new count or enabled value
 * simply redraws the row.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The bar under the designs while they are picked: how many are picked and the button that asks
 * to delete them.
 */
@Composable
fun DeleteWatchboxConfirm(
    selectedCount: Int,
    enabled: Boolean,
    onConfirm: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The count is printed as a bare number with no label, and the test tag lets UI tests read
        // it.
        Text(text = selectedCount.toString(), modifier = Modifier.testTag("watchbox_selection_count"))
        // When enabled is false the button ignores clicks, so onConfirm is never called.
        Button(
            onClick = onConfirm,
            enabled = enabled,
            modifier = Modifier.testTag("watchbox_delete_confirm"),
        ) {
            // The label comes from a string resource, so it follows the device language.
            Text(stringResource(R.string.generic_delete))
        }
    }
}
