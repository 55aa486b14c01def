/*
 * Fixed top app bar values: a 64 dp container height and TitleLarge title style.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object TopAppBarTokens {
  val containerHeight: Dp = 64.dp

  val titleStyle: TypographyStyle = TypographyStyle.TitleLarge
}
