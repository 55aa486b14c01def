package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ShowContent(
    modifier: Modifier2 = Modifier2.ModifierCompanion.instance,
    alignment: Alignment = AlignmentDefaults.Holder.topStart,
    content: ScopedContent,
) {
    val measurePolicy = BoxMeasurePolicies.policyFor(alignment, false)
    // The block is rebuilt when the policy or the content changes.
    val measureBlock = remember(measurePolicy, content) { ContentMeasureBlock(measurePolicy, content) }
    SubcomposeHost.layout(modifier, measureBlock)
}
