/*
 * Composes content with a remembered ContentState that descendants read through a composition
 * local. content() builds that state from FactoryProvider2.defaultContent through rememberState.
 * It also keeps a separate remembered error-details slot that starts as null. Inside the provider,
 * it runs ContentBody with the current composer.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Provides a remembered [ContentState] through [localContentState] while the content body is composed.
 */
@Composable
fun content(
    modifier: Modifier2,
    localContentState: ProvidableCompositionLocal<ContentState>,
    content: ComposableLambda
) {
    val defaultContent = FactoryProvider2.defaultContent
    // The slot survives recomposition and is handed to ContentBody together with the state.
    val errorDetailsState = remember { mutableStateOf<Any?>(null) }

    val contentDetails = rememberState(defaultContent)
    CompositionLocalProvider(localContentState provides contentDetails) {
        // The body is a prebuilt composable block run with the current composer
        ContentBody(modifier, errorDetailsState, content, contentDetails).invoke(currentComposer, 0)
    }
}

@Composable
fun rememberState(defaultContent: ComposableLambda): ContentState {
    // Keyed on defaultContent, so a new default lambda yields a fresh ContentState. The effect
    // object below is keyed on that state.
    val state = remember(defaultContent) { ContentState(defaultContent) }
    val stateProject = remember(state) { ContentStateEffect(state) }
    DisposableEffect(state, stateProject)
    return state
}
