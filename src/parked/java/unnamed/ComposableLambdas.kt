/*
 * Holds three shared composable lambdas for the warranty period explanation dialog. Each one
 * renders a single string resource in a Text: the title, the description or the call-to-action.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableLambdas {
    val titleContent: @Composable () -> Unit = { Text(stringResource(id = R.string.warranty_period_explanation_dialog_title)) }
    val bodyContent: @Composable () -> Unit = { Text(stringResource(id = R.string.warranty_period_explanation_dialog_description)) }
    val actionContent: @Composable () -> Unit = { Text(stringResource(id = R.string.warranty_period_explanation_dialog_cta)) }
}
