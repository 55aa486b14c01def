/*
 * Builds a slot-based screen scaffold in Compose. SheetContent tracks window insets, draws a
 * themed surface and hands off to OptionsContent, which wraps each slot lambda and passes the
 * wrappers to a subcompose layout through a measure policy. The inset holder created in
 * SheetContent is passed down as the insets source, so the measure policy reads the same object
 * that the surface modifier's update is built from. Every wrapper and the policy are remembered
 * against their inputs, so each is rebuilt only when those inputs change.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PanelComponents {

    val DefaultElevation: Dp = 16.dp

    @Composable
    fun SheetContent(
        modifier: Modifier = Modifier,
        topBar: ComposableLambda = DefaultSlots.topBar,
        bottomBar: ComposableLambda = DefaultSlots.bottomBar,
        snackbarHost: ComposableLambda = DefaultSlots.snackbarHost,
        floatingActionButton: ComposableLambda = DefaultSlots.floatingActionButton,
        fabPosition: Int = 2,
        containerColor: Long = ThemeColorLocals.localColors.current.background,
        contentColor: Long = ThemeColorLocals.contentColorFor(containerColor),
        contentWindowInsets: CombinedInsets = CombinedInsets(
            SystemInsets.current().primary,
            SystemInsets.current().secondary
        ),
        content: ComposableLambda
    ) {
        // Keyed on contentWindowInsets, so a new insets value yields a fresh MutableInsets instead
        // of reusing the old one.
        val safeInsets = remember(contentWindowInsets) { MutableInsets(contentWindowInsets) }
        // Keyed on both, so the update object always pairs the current holder with the current
        // insets.
        val insetsUpdate = remember(safeInsets, contentWindowInsets) {
            InsetsUpdate(safeInsets, contentWindowInsets)
        }
        Surfaces.surface(
            modifier = modifier.then(ConsumedInsetsElement(InsetsLocals.consumedInsets, insetsUpdate)),
            color = containerColor,
            contentColor = contentColor
        ) {
            OptionsContent(
                fabPosition,
                topBar,
                content,
                snackbarHost,
                floatingActionButton,
                safeInsets,
                bottomBar
            )
        }
    }

    @Composable
    fun OptionsContent(
        fabPosition: Int,
        topBar: ComposableLambda,
        content: ComposableLambda,
        snackbarHost: ComposableLambda,
        floatingActionButton: ComposableLambda,
        contentWindowInsets: InsetsSource,
        bottomBar: ComposableLambda
    ) {
        // Shared by the content slot and the measure policy; it is remembered without keys, so one
        // instance lives for the whole composition.
        val fabPlacement = remember { FabPlacementHolder() }
        val topBarSlot = remember(topBar) {
            ComposableLambda(605195056, true, TopBarSlot(topBar))
        }
        val snackbarSlot = remember(snackbarHost) {
            ComposableLambda(418899191, true, SnackbarSlot(snackbarHost))
        }
        val fabSlot = remember(floatingActionButton) {
            ComposableLambda(338600263, true, FabSlot(floatingActionButton))
        }
        val contentSlot = remember(content) {
            ComposableLambda(-1776388365, true, ContentSlot(content, fabPlacement))
        }
        val bottomBarSlot = remember(bottomBar) {
            ComposableLambda(-1731662488, true, BottomBarSlot(bottomBar))
        }
        // Recreated whenever any slot wrapper, the insets source or fabPosition changes;
        // fabPlacement is not a key because it is remembered once.
        val measurePolicy = remember(
            contentWindowInsets,
            topBarSlot,
            snackbarSlot,
            fabSlot,
            fabPosition,
            bottomBarSlot,
            contentSlot
        ) {
            SlotsMeasurePolicy(
                contentWindowInsets,
                topBarSlot,
                snackbarSlot,
                fabSlot,
                fabPosition,
                bottomBarSlot,
                fabPlacement,
                contentSlot
            )
        }
        SubcomposeLayouts.layout(measurePolicy = measurePolicy)
    }
}
