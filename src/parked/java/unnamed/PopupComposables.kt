/*
 * Holds two reusable composable lambdas. One renders the update_available_title string resource,
 * and one passes fJ0.a() to h71.a; both use the primary text colour.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object PopupComposables {
    val titleContent: @Composable () -> Unit = {
        V33.b(
            VA.l(R.string.update_available_title),
            Modifier,
            XY.a(R.color.color_text_primary)
        )
    }
    val iconContent: @Composable () -> Unit = {
        h71.a(
            fJ0.a(),
            null,
            Modifier,
            XY.a(R.color.color_text_primary)
        )
    }
}
