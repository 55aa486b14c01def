package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min

object ComposableConstants {
    /**
     * Shows the placeholder image, no wider than the available width or 304dp.
     */
    val boxConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val scope = this
        val maxImageSize = with(scope) {
            // With 360dp available this gives 304dp, and with 280dp it gives 280dp. This keeps the
            // image from overflowing narrow containers.
            min(
                // The available width.
                maxWidth,
                // The maximum image width.
                304.dp
            )
        }
        Image(
            painter = painterResource(id = R.drawable.bg_nw_novideo),
            contentDescription = null,
            modifier = Modifier.widthIn(
                max = maxImageSize
            )
        )
    }
}
