/*
 * Composable lambda that draws a surface: it builds a tinted shadow modifier, adds semantics and
 * pointer input, then emits a layout node with a top-start box policy and composes content inside
 * it. The semantics block and pointer handler are stored in remembered slots on first composition
 * and read back afterwards. When the composer declines to execute, the whole group is skipped.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Emits a layout node with the surface modifier chain and places [content] inside it.
 */
internal class ComposableContent(
    val modifier: Modifier,
    val alignment: Shape,
    val sizeKey: Long,
    val cornerRadius: Float,
    val shape: BorderStroke,
    val elevation: Float,
    val content: ComposableLambda
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The second argument is false only when the low two bits of changed equal 2; for other
        // values, such as 0 or 3, it is true.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val color = SurfaceUtils.tintedColor(sizeKey, cornerRadius, composer)
            val density = composer.consume(CompositionLocals.LocalDensity) as Density
            // Elevation is converted to pixels with the current density before the shadow modifier
            // is built.
            val elevationPx = density.toPx(elevation)
            val shadowModifier = SurfaceUtils.shadowModifier(modifier, alignment, color, shape, elevationPx)

            // Remembered slots are read in a fixed order, semantics first then pointer handler;
            // swapping the order would give each slot the other's stored value.
            var semanticsBlock = composer.rememberedValue()
            if (semanticsBlock === Composer.Empty) {
                semanticsBlock = SemanticsAction(9)
                composer.updateRememberedValue(semanticsBlock)
            }
            val semanticsModifier = SemanticsModifiers.semantics(shadowModifier, false, semanticsBlock as (Any?) -> Unit)

            var pointerHandler = composer.rememberedValue()
            if (pointerHandler === Composer.Empty) {
                pointerHandler = SurfacePointerHandler
                composer.updateRememberedValue(pointerHandler)
            }
            val effectiveModifier = PointerInputModifiers.pointerInput(semanticsModifier, Unit, pointerHandler as PointerInputEventHandler)

            // Layout node that hosts the content
            val measurePolicy = BoxMeasurePolicies.measurePolicyFor(Alignment.TopStart, true)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, effectiveModifier)
            val factory = ComposeUiNode.Constructor
            // A missing applier is reported before any node is started.
            if (composer.applier == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on insertion, or when the remembered value differs from the
            // current hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, ComposeUiNode.SetModifier)
            // Content composes inside the node before endNode closes it.
            content.invoke(composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
