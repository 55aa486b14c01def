/*
 * Shared composable lambda whose content is CreateOptions.
 */
package unnamed

import androidx.compose.runtime.Composable

object ContentDefaults {

    val ContentLayer: @Composable () -> Unit = {
        CreateOptions()
    }
}
