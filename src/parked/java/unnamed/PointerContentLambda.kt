/*
 * Composable body that emits one layout node wrapping the given content. It styles the modifier
 * with a value from ShapedContent.resolveColor and sizeDp in pixels. It then adds remembered
 * properties and a consuming pointer handler. The node gets a top-start box policy, the
 * composition locals, the key hash and the materialized modifier.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerContentLambda(
    @JvmField val modifier: Modifier2,
    @JvmField val interactionSource: ContentShape,
    @JvmField val timeMillis: Long,
    @JvmField val slop: Float,
    @JvmField val alignment: AlignmentSpec,
    @JvmField val sizeDp: Float,
    @JvmField val content: ComposableLambda,
) : Function2<ComposerContext, Int, Unit> {
    override fun invoke(composer: ComposerContext, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val handler = ShapedContent.resolveColor(timeMillis, slop, composer)
            val density = composer.consume(CompositionLocals.localDensity)
            // The cast requires the current local density to be a DensityConverter, otherwise it
            // throws ClassCastException.
            val sizePx = (density as DensityConverter).dpToPx(sizeDp)
            val toggled = ShapedContent.applyStyle(modifier, interactionSource, handler, alignment, sizePx)
            var properties = composer.rememberedValue()
            val empty = ComposerContext.Companion.empty
            // PropertiesLambda is created only while the remembered slot still holds the empty
            // sentinel, then reused on later compositions.
            if (properties === empty) {
                properties = PropertiesLambda(0)
                composer.updateRememberedValue(properties)
            }
            @Suppress("UNCHECKED_CAST")
            val withPositioning = ModifierFactory.withProperties(toggled, false, properties as (Any?) -> Unit)
            var pointerHandler = composer.rememberedValue()
            // The shared ConsumingPointerHandler is remembered the same way and installed with a
            // constant Unit key.
            if (pointerHandler === empty) {
                pointerHandler = ConsumingPointerHandler.INSTANCE
                composer.updateRememberedValue(pointerHandler)
            }
            val withInput = PointerInputModifiers.pointerInput(withPositioning, Unit, pointerHandler as PointerInputEventHandler)
            val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.Companion.topStart, true)
            val keyHash = composer.getCompoundKeyHash()
            val localMap = composer.currentLocalMap()
            val finalModifier = ModifierMaterializer.materialize(composer, withInput)
            val constructor = UiNode.Companion.constructor
            // A missing applier is reported through ComposeErrors and then thrown, so no node is
            // emitted without one.
            if (composer.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            // Emits the layout node that hosts the content.
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNode.Companion.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, UiNode.Companion.setLocals)
            val setKeyHash = UiNode.Companion.setCompositeKeyHash
            // The key hash is written on insert, or when the remembered value no longer equals the
            // current hash.
            if (composer.isInserting() || composer.rememberedValue() != keyHash) {
                KeyHashUpdater.apply(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, finalModifier, UiNode.Companion.setModifier)
            // Content composes between startReusableNode and endNode, so whatever it emits is
            // nested in this node.
            content.invoke(composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
