/*
 * Composes a vertical or horizontal item container from an ItemsProvider. It remembers a derived
 * content state, a navigation session and a measure policy, then hands them to BasicContent with a
 * chained modifier. Each remembered value is rebuilt only when its keys change. A new
 * itemsProvider therefore resets the content state, while a new fallbackContent lambda is picked
 * up without a rebuild. When scrollable is true, the modifier also gains a scroll-position part
 * built from a remembered ContentToScreenMapper.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.structuralEqualityPolicy

@Composable
fun renderOrientedContent(
    modifier: tL1,
    itemsProvider: ItemsProvider,
    spec: ContentSpec,
    vertical: Boolean,
    layout: ItemLayout,
    scrollable: Boolean,
    containerMetrics: ContentMetrics?,
    horizontalBias: HorizontalBias? = null,
    horizontalArrangement: tt.m? = null,
    verticalBias: VerticalBias? = null,
    verticalArrangement: tt.e? = null,
    fallbackContent: ChoiceScope.() -> Unit
) {
    // Keeps the newest fallbackContent visible to the derived state below, which is created only
    // once for each itemsProvider.
    val updatedFallback = rememberUpdatedState(fallbackContent)

    val listState = remember(itemsProvider) {
        val itemScope = ItemScope()
        itemScope.primaryBound = MutableIntValue(Int.MAX_VALUE)
        itemScope.secondaryBound = MutableIntValue(Int.MAX_VALUE)
        // With structural equality, dependents are notified only when a recomputed value is not
        // equal to the previous one.
        val intervals = derivedStateOf(structuralEqualityPolicy()) {
            ContentIntervals(updatedFallback.value)
        }
        val contentState = derivedStateOf(structuralEqualityPolicy()) {
            ContentState(intervals.value, itemsProvider, itemScope)
        }
        // Returns a reader of the derived state rather than its value, so each call yields the
        // ContentState current at that moment.
        contentState::value
    }

    val navigationContent = remember(
        itemsProvider,
        vertical
    ) {
        ContentSession(itemsProvider, vertical)
    }

    val coroutine = rememberCoroutineScope()

    val containerManager: WindowContainerManager = LocalViewHolderManager.current

    val holder = if (!d40.v_2.current) EmptyHolder else null

    // The constants false and 0 in this key list never change, so only the other keys cause a new
    // policy.
    val policy = remember(
        itemsProvider,
        spec,
        false,
        vertical,
        0,
        horizontalBias,
        verticalBias,
        verticalArrangement,
        horizontalArrangement,
        containerManager,
        holder
    ) {
        ContentMeasurePolicy(
            itemsProvider,
            vertical,
            spec,
            listState,
            horizontalArrangement,
            verticalArrangement,
            coroutine,
            containerManager,
            holder,
            horizontalBias,
            verticalBias
        )
    }

    val displayType = if (vertical) DisplayType.Vertical else DisplayType.Horizontal

    val scrollAxis = if (scrollable) {
        val baseOffset = remember(
            itemsProvider,
            0
        ) { ContentToScreenMapper(itemsProvider) }
        scrollPositionBack4(
            baseOffset,
            itemsProvider.contentType,
            displayType
        )
    } else {
        // Without scrolling, tL1.a is appended in place of the scroll-position part.
        tL1.a
    }

    // The modifier parts are chained in this order: description, tag, key handling, scroll axis,
    // then the measured scroll modifier.
    BasicContent(
        listState,
        scrollableContainer(
            modifier
                .e(itemsProvider.contentDescription)
                .e(itemsProvider.contentTag)
                .keySnackbar4(
                    listState,
                    navigationContent,
                    displayType,
                    scrollable
                )
                .e(scrollAxis)
                .e(itemsProvider.measuredScroll.modifier),
            itemsProvider,
            displayType,
            containerMetrics,
            scrollable,
            layout,
            itemsProvider.loader,
            null
        ),
        itemsProvider.contentTrackingCoordinator,
        policy
    )
}
