/*
 * Composable chip for one creation suggestion, styled by whether it is the selected one. The
 * chip's id comes from ids[suggestion.number - 1], so numbers are 1-based. A number of 0, or one
 * above ids.size, throws. The id is compared with selectedId; a null selectedId never matches
 * because ids holds non-null strings. Background and content colours switch between two resource
 * colours depending on selection. Clicking calls onSelect with this suggestion. The test tag
 * embeds the number, so suggestion 3 becomes "ai_creation_suggestion_3".
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ItemScope.SuggestionItemContent(
    i: Int,
    suggestions: List<CreationSuggestion>,
    selectedId: String?,
    ids: Array<String>,
    onSelect: (CreationSuggestion) -> Unit,
    enabled: Boolean,
    texts: Array<String>,
) {
    val suggestion = suggestions[i]
    val id = ids[suggestion.number - 1]
    val isSelected = selectedId == id
    AppChip(
        modifier = Modifier.size(44.dp, Dp.Unspecified)
                .pointerInputOnIf(isPressed = remember(isSelected) { { isSelected } }, enabled = false)
                .withTag("ai_creation_suggestion_${suggestion.number}"),
        colors = AppChipDefaults.colors(
            backgroundColor = ResourceColors.resolveColor(if (isSelected) 2131099690 else 2131099682),
            contentColor = ResourceColors.resolveColor(if (isSelected) 2131099691 else 2131099685),
        ),
        contentPadding = SpacingDefaults.symmetricInsets(
            horizontal = 16.dp,
        ),
        onClick = remember(onSelect, suggestion) { { onSelect(suggestion) } },
        enabled = enabled,
        content = {
            SuggestionChipLabel(suggestion = suggestion, texts = texts)
        },
    )
}
