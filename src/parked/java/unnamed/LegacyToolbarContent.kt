/*
 * Draws the looks detail toolbar actions into a RowScope: a primary icon button, a menu icon
 * button and a dropdown menu whose items come from LooksDetailMenuContent. Nothing is drawn unless
 * the state holds Success. The remembered kebabState flag opens the menu from the menu button and
 * closes it on dismiss.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

class LegacyToolbarContent(
    val navigator: LooksDetailNavigator,
    val stateFlow: MutableState<LooksDetailViewState>,
    val followState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(toolbarScope: RowScope) {
        // remember keeps the open flag across recompositions, and it resets when this call leaves
        // the composition.
        val kebabState = remember { mutableStateOf(false) }
        if (stateFlow.value is LooksDetailViewState.Success) {
            val state = stateFlow.value as LooksDetailViewState.Success
            // Keyed on navigator and state, so a new Success value builds a new click handler.
            val onPrimaryClick = remember(navigator, state) { LookPrimaryActionClick(navigator, state) }
            IconButton(
                onClick = onPrimaryClick,
                content = LooksDetailToolbarIcons.primaryIcon
            )
            IconButton(
                onClick = remember { { kebabState.value = true } },
                content = LooksDetailToolbarIcons.menuIcon
            )
            DropdownMenu(
                expanded = kebabState.value,
                onDismissRequest = remember { { kebabState.value = false } },
                modifier = Modifier.widthIn(min = 150.dp),
                offset = DpOffset((-8).dp, (-8).dp),
                shape = RoundedCornerShape(8),
                containerColor = ColorPalette.menuBackground,
            ) {
                // Passes kebabState through, which gives the menu content write access to the open
                // flag.
                LooksDetailMenuContent(navigator, state, kebabState, followState)(this)
            }
        }
    }
}
