/*
 * Shows a static what's-new page in a padded column: a heading, the title and description of the
 * Looks feature, and an OK button whose only action is to call onBack.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The what's-new previews: the newest feature (Looks) and a button back. */
@Composable
fun WhatsNewPreviews(onBack: () -> Unit) {
    // The column fills the screen with 24dp of padding and a 12dp gap between each of its four
    // items.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.generic_whats_new), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.looks_whats_new_title), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.looks_whats_new_description), style = MaterialTheme.typography.bodyMedium)
        // The button's label is the platform's own OK string, not one of the app's resources.
        TextButton(onClick = onBack) { Text(stringResource(android.R.string.ok)) }
    }
}
