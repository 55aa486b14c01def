/*
 * Draws a round close control: a 32×32dp circle filled with nd_secondary_color_glass that calls
 * onClose when clicked, with a 24dp close icon tinted skytivia_inactive_control centered inside
 * it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun CloseButton(modifier: Modifier?, onClose: () -> Unit) {
    // The passed modifier is applied first; a null modifier starts from a plain Modifier.
    var buttonModifier = (modifier ?: Modifier)
        .size(32.dp, 32.dp)
        .background(colorResource(R.color.nd_secondary_color_glass), CircleShape)
        .clickable(onClick = onClose)
    Box(buttonModifier) {
        // The null content description gives the icon no spoken label, and 24dp inside the 32dp
        // box leaves a 4dp margin on each side.
        Icon(
            painterResource(R.drawable.ic_settings_close),
            null,
            Modifier.size(24.dp).align(Alignment.Center),
            colorResource(R.color.skytivia_inactive_control)
        )
    }
}
