/*
 * Builds a lazy list with a fixed "prefix" item holding padding and a divider, followed by one
 * clickable row per prompt mode. Rows are keyed by mode id, so a row keeps its identity when the
 * list is reordered, and all rows share one content type. Each row's border color comes from
 * getBorderColor using the selection flag, the default items, the prompt title and the preset id.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

class PromptLazyRowContent(
    private val modes: List<PromptMode>,
    private val presetId: String,
    private val defaultItems: Array<String>,
    private val onPromptClick: (PromptMode) -> Unit,
    private val isSelectionEnabled: Boolean,
    private val rowQaTags: Array<String>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item("prefix") {
            UiPadding()
            HorizontalDivider(color = AppColors.Line0.color)
        }

        scope.itemsIndexed(
            items = modes,
            key = { _, promptMode -> promptMode.id },
            contentType = { _, _ -> PromptRowItem }
        ) { index, prompt ->
            if (index < 0 || index >= modes.size) {
                return@itemsIndexed
            }

            val border = getBorderColor(isSelectionEnabled, defaultItems, prompt.title, presetId)
            // Tags are matched to rows by position; rows past the end of rowQaTags get a generated
            // tag, so index 5 with three tags gives prompt-row-5.
            val qaTag = if (index >= rowQaTags.size) {
                "prompt-row-$index"
            } else {
                rowQaTags[index]
            }

            PromptSuggestionRow(
                prompt = prompt,
                modifier = Modifier
                    .testTag(qaTag)
                    .clickable { onPromptClick(prompt) },
                borderColor = border
            )
        }
    }
}
