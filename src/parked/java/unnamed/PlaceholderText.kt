/*
 * Draws a placeholder box with a rounded background and thin border that holds one
 * secondary-colored message from string resources.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource

@Composable
fun showPlaceholder() {
    // The Int overload of RoundedCornerShape is a percent, so the corners are 20% of the shorter
    // side; sharing the shape keeps the background and border outlines aligned.
    val placeholderTextRoundedCornerShape20 = RoundedCornerShape(20)

    // remember keeps one PlaceholderLambda across recompositions, so I41.a gets the same instance
    // each time; the border is drawn over the background because it is applied after it.
    val placeholderTextPaddingModifier = re3.l(
      I41.a(Modifier, remember { PlaceholderLambda(0) })
        .background(XT.d, placeholderTextRoundedCornerShape20)
        .border(
          0.5.dp,
          colorResource(id = R.color.placeholder_text_background_color_start),
          placeholderTextRoundedCornerShape20
        ),
      120.dp
    )

    Column(modifier = placeholderTextPaddingModifier) {
      // The text gets its own 12 dp padding inside the column.
      Text(
          text = stringResource(id = R.string.screenshot_not_allowed),
          modifier = Modifier.padding(12.dp),
          color = colorResource(id = R.color.text_secondary),
          fontSize = 13.sp
      )
    }
}
