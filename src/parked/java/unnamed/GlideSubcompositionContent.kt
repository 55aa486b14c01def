/*
 * Renders a WatchboxUiSource inside a Compose subcomposition by driving the Composer directly.
 * invoke casts its untyped arguments and reads the source's state once. It then picks a branch,
 * and each branch sits inside its own replace group with a distinct integer key so the composer
 * can tell the branches apart across recompositions.
 */
package unnamed

/**
 * Content of a Glide subcomposition: a centered loading indicator while loading, nothing on
 * failure, and the loaded image once the request succeeds.
 *
 * @param modifier Value passed on to the displayed image.
 */
class GlideSubcompositionContent(@JvmField val modifier: TextStyles) : ComposableContent {
    override fun invoke(
        scope: Any?,
        currentComposer: Any?,
        changed: Any?
    ): Any? {
        // Callers must pass a WatchboxUiSource and a Composer, or the cast fails with
        // ClassCastException.
        val source = scope as WatchboxUiSource
        val composer = currentComposer as Composer
        (changed as Number).toInt()
        val state = source.getState()
        if (state == LoadResult2.Loading) {
            composer.startReplaceGroup(427156892)
            val boxModifier = PreviewModifiers.fill
            val measurePolicy = BoxLayout.measurePolicy(Alignments.defaults.center, false)
            val compositeKeyHash = composer.getCompositeKeyHash().hashCode()
            val localMap = composer.getCurrentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, boxModifier)
            val nodeFactory = ComposeNode.Setters.nodeFactory
            // No node can be emitted without an applier, so this branch stops with an exception
            // before startReusableNode is reached.
            if (composer.getApplier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first insertion a new node is built from the factory; on recomposition the
            // existing node is reused instead.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Measure policy, locals, key hash and modifier are written onto the node between
            // startReusableNode and endNode, and that pair must stay balanced.
            NodeUpdater.set(composer, measurePolicy, ComposeNode.Setters.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, ComposeNode.Setters.setLocalMap)
            NodeUpdater.setHash(composer, compositeKeyHash, ComposeNode.Setters.setCompositeKeyHash)
            NodeUpdater.reconcile(composer, ComposeNode.Setters.reconcileHash)
            NodeUpdater.set(composer, materialized, ComposeNode.Setters.setModifier)
            LoadingIndicator.render(null, 0L, composer, 0, 3)
            composer.endNode()
            composer.endReplaceGroup()
        } else if (state == LoadResult2.Failure) {
            composer.startReplaceGroup(427411495)
            composer.endReplaceGroup()
        } else {
            // A state other than Loading, Failure or Success still opens and closes a group before
            // throwing, which keeps the group stack balanced.
            if (state !is LoadResult2.Success) {
                composer.startReplaceGroup(-540411254)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
            composer.startReplaceGroup(427511129)
            IconButtonBox.render(
                source.getPainter(),
                null,
                PreviewModifiers.fill,
                null,
                modifier,
                0.0f,
                null,
                composer,
                392,
                104
            )
            composer.endReplaceGroup()
        }
        return Unit
    }
}
