/*
 * For each span, calls its composable with the text of source between its start and end, and
 * stacks every result with FillMeasurePolicy; defaultSpans provides two empty span lists.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Layout

val defaultSpans = Pair(
    emptyList<KeyHolder.Key<Placeholder3>>(),
    emptyList<KeyHolder.Key<@Composable (String) -> Unit>>()
)

@Composable
fun renderSpanList(
    source: KeyHolder,
    spanList: List<KeyHolder.Key<@Composable (String) -> Unit>>
) {
Layout(
/// Content lambda
content = {
spanList.forEach { span ->
span.item
.invoke(
source.subSequence(
span.start,
span.end
)
.text
)
}
},

measurePolicy =
FillMeasurePolicy
)
}
