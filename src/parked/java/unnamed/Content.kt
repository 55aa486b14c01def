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
    // The block is rebuilt only when the policy changes; it keeps the content captured then.
    val measureBlock = remember(measurePolicy) { ContentMeasureBlock(measurePolicy, content) }
    SubcomposeHost.layout(modifier, measureBlock)
}
