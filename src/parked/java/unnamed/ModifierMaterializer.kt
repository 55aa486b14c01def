package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Materializes the modifier for a node and writes it, together with the
 * current key hash, into the node being updated.
 */
class ModifierMaterializer(
    val modifier: Modifier,
) : Lambda<Unit>(3), Function3<NodeUpdater, Composer, Int, Unit> {

    override fun invoke(updater: NodeUpdater, composer: Composer, changed: Int) {
        val nodeComposer = updater.composer
        // The key hash is taken from the outer composer, not from the node's composer.
        val keyHash = composer.compoundKeyHash().hashCode()
        val materialized = ComposedModifiers.materialize(composer, modifier)
        // The modifier and key-hash writes sit in one replaceable group, so they are updated
        // together.
        nodeComposer.startReplaceableGroup(509942095)
        NodeUpdates.setModifier(nodeComposer, materialized, UiNode.SetModifier)
        NodeUpdates.setInt(nodeComposer, keyHash, UiNode.SetCompositeKeyHash)
        nodeComposer.endReplaceableGroup()
    }
}
