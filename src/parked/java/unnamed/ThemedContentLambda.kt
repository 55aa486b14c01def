/*
 * Renders a secondary StyledButton whose onClick, af(2, fragment, error), is remembered and is
 * rebuilt only when fragment or error changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ThemedContentLambda(
    fragment: LooksDetailFragment,
    error: NonFatalError.Entry
) {
    val function = remember(fragment, error) { af(2, fragment, error) }
    StyledButton(
        onClick = function,
        style = ButtonStyle.SECONDARY,
        content = n20.h_2
    )
}
