/*
 * Resolves a string resource id through the Context read from the composition, after first reading
 * LocalConfiguration without using its value.
 */
package unnamed

import android.content.Context

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

fun stringResource(
    composer: ComposerAccess,
    id: Int
): String {
    composer.consume(LocalConfiguration)
    return (composer.consume(LocalContext) as Context).resources.getString(id)
}
