/*
 * Shows a progress indicator centred in a Box, tinted by default from a colour resource.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

@Composable
fun ThemedLabel(
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.themed_label_color)
) {
    Box {
        // The caller's modifier goes on the indicator, not on the Box.
        ProgressIndicator(modifier.align(Alignment.Center), color)
    }
}
