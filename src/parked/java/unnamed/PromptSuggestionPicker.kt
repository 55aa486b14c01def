/*
 * Shows prompt suggestions in a full-width LazyRow with 24 dp side padding and 8 dp gaps. The
 * items are a random pick of one primary entry and up to four secondary entries from ItemLists,
 * kept until shuffleKey changes. The row content is remembered and rebuilt only when the picks,
 * the selected prompt, the expanded flag, the callback or either string array changes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.dp

object PromptSuggestionPicker {

    val promptIndexRange = 51..54

    /**
     * Horizontally scrolling row of prompt suggestions, reshuffled whenever [shuffleKey] changes.
     */
    @Composable
    fun suggestionPicker(
        expanded: Boolean,
        selectedPrompt: String,
        onSuggestionSelected: (String) -> Unit,
        modifier: Modifier = Modifier,
        shuffleKey: Any?,
    ) {
        val resources = LocalResources.current
        val labelList = resources.getStringArray(R.array.prompts)
        val orbList = resources.getStringArray(R.array.prompt_gradient_palettes)

        val promptCap = 1

        // shuffled().take does not fail on short lists, so an empty primary list leaves only the
        // secondary picks, at most four.
        val roomsToShow = remember(shuffleKey) {
            (ItemLists.primaryItems.shuffled().take(promptCap)
                    + ItemLists.secondaryItems.shuffled().take(4))
        }

        val content = remember(onSuggestionSelected, roomsToShow, selectedPrompt, orbList, expanded, labelList) {
            PromptSuggestionItems(roomsToShow, selectedPrompt, orbList, onSuggestionSelected, expanded, labelList)
        }

        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}
