/*
 * Captures display settings and state holders so DictationContent can later be rendered with a
 * given tap handler. Each invocation reads the current value from stateHolder. It marks clicks
 * frozen only when the wrapper is both enabled and loading. The label, icon, style and the title,
 * subtitle, colour and visibility holders are bundled into a StateComposableLambda that is passed
 * as content.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Renders [DictationContent] with the captured state for the given tap handler.
 */
class PreferencesContentWrapper(
    val theme: SpeechDictationHost,
    val isEnabled: Boolean,
    val isLoading: Boolean,
    val stateHolder: XO1<DictationState>,
    val content: O10,
    val showLabel: Boolean,
    val showIcon: Boolean,
    val style: JobState,
    val titleState: XO1<String>,
    val subtitleState: XO1<String?>,
    val colorState: XO1<Color>,
    val visibleState: XO1<Boolean>,
) {
    @Composable
    operator fun invoke(onTap: () -> Unit) {
        val session = stateHolder.value
        DictationContent(
            state = session,
            isFrozenClick = isEnabled && isLoading,
            colors = theme.colors,
            onTap = onTap,
            content = StateComposableLambda(
                content,
                showLabel,
                showIcon,
                style,
                titleState,
                subtitleState,
                colorState,
                visibleState,
            ),
        )
    }
}
