/*
 * Shared spacing values, where the default padding equals the spacing of 4 dp.
 */
package unnamed

import androidx.compose.ui.unit.dp

object SpacingDefaults {
    val defaultSpacing = 4.dp
    val defaultPadding = defaultSpacing
}
