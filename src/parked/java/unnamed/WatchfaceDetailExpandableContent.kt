/*
 * Returns a composable lambda in column scope that lays out a watchface's detail sections in
 * order: features, an OPR level indicator when a valid OPR value exists, tags, an AI section only
 * for AI-generated watchfaces, and the release-date row. Tap handlers call the activity. The
 * release row flips the expanded state it is given.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

fun watchfaceDetailExpandableContent(
    item: DetailContentState.WatchfaceItem,
    activity: WatchfaceDetailActivity,
    showAiSection: Boolean,
    expanded: MutableState<Boolean>,
    flowSink: CoroutineSink,
): @Composable ColumnScope.() -> Unit = {
    val watchface = item.watchface

    FeaturesSection(
        featureList = watchface.featureList,
        onFeatureTapped = activity::onFeatureTapped,
    )

    val validOpr = watchface.validOprValue
    validOpr?.let { opr ->
        val level = when {
            // Thresholds are checked from highest to lowest and the first match wins. For example,
            // 0.3 fails the 0.5 check and passes 0.25, giving MEDIUM. Exactly 0.25 gives LOW, and
            // 0.15 or less gives MINIMAL.
            opr.toDouble() > 0.5 -> OprLevel.HIGH
            opr.toDouble() > 0.25 -> OprLevel.MEDIUM
            opr.toDouble() > 0.15 -> OprLevel.LOW
            else -> OprLevel.MINIMAL
        }
        // Only this indicator box gets withFlowSink. The box is left out entirely when
        // validOprValue is null.
        Box(
            modifier = Modifier.fillMaxWidth(1f).withFlowSink(flowSink),
        ) {
            OprLevelIndicator(level, OprIndicatorPlacement.NEW_DETAIL_VIEW)
        }
    }

    TagsSection(
        userTags = watchface.userTags,
        onTagTapped = activity::onTagTapped,
    )

    if (watchface.aiGenerated) {
        AiSection(
            showAiSection = showAiSection,
            onAiCreationClicked = activity::onAiCreationClicked,
        )
    }

    ReleaseDateRow(
        releaseDate = item.releaseDate,
        onExpandedChange = { expanded.value = !expanded.value },
    )
}
