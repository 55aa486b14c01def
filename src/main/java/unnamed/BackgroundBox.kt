/*
 * Draws a plain rectangle filled with the auth_divider color resource, stretched to all the width
 * and height left after the caller's modifier, which is applied first.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource

@Composable
internal fun BackgroundBox(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth(1f)
            .fillMaxHeight()
            .background(color = colorResource(R.color.auth_divider), shape = RectangleShape)
    )
}
