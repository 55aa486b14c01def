/*
 * Builds a composable that takes three booleans and renders SettingsScreen with the other
 * arguments fixed, passing the flags as its fourth, sixth and seventh arguments.
 */
package unnamed

import androidx.compose.runtime.Composable

import com.ralvevan.facerrel.renderer.SettingsRenderer

fun composableSettingsLambda(
    state: AiCreationViewModel,
    navigator: ConnectedDevice,
    title: String,
    theme: AiCreationArtworkImages,
    renderer: SettingsRenderer
): @Composable (Boolean, Boolean, Boolean) -> Unit = { p1, p2, p3 ->
    SettingsScreen(
        state,
        navigator,
        title,
        p1,
        theme,
        p2,
        p3,
        renderer
    )
}
