/*
 * Bundles a start page's title and subtitle resources, login and logo flags, animation id and fade
 * height.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp

data class StartPageContent(
        @StringRes val titleResId: Int,
        @StringRes val subtitleResId: Int,
        val loginEnabled: Boolean,
        val showLogo: Boolean,
        val animationId: Int,
        val fadeHeight: Dp
)
