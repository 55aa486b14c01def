/*
 * Emits one layout node with top-start alignment and semantics that carry name. The content lambda
 * runs inside that node, so whatever it emits becomes the node's children. When the composer
 * allows skipping, the whole group is skipped.
 */
package unnamed

class ComposeContentLambda(val name: String, val content: ComposableLambda) :
    Function2<Composer, Int, Unit> {

    override fun invoke(c: Composer, i: Int) {
        // The low two bits of i carry the change state, and skipping decides from them whether
        // this group must run.
        if (c.skipping(i and 1, (i and 3) != 2)) {
            val modifier = Modifier.Companion
            val name = this.name
            val nameChanged = c.changed(name)
            var properties = c.rememberedValue()
            // Properties are rebuilt only when name changed or nothing is remembered yet, so a
            // recomposition with the same name reuses them.
            if (nameChanged || properties === Composer.Empty) {
                properties = NameSemantics(name)
                c.updateRememberedValue(properties)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsModifier = SemanticsModifiers.semantics(modifier, false, properties as (Any?) -> Unit)
            val measurePolicy = BoxMeasurePolicies.measurePolicy(Alignment.Companion.topStart, false)
            val keyHash = c.compositeKeyHash()
            val localMap = c.currentLocalMap()
            val materialized = ModifierMaterializer.materializeModifier(c, semanticsModifier)
            val factory = UiNode.nodeFactory
            if (c.applier() == null) {
                ComposeErrors.invalidApplier()
                throw NullPointerException()
            }
            c.startReusableNode()
            // When inserting, a new node is built with factory; otherwise the existing node is
            // reused.
            if (c.inserting()) {
                c.createNode(factory)
            } else {
                c.useNode()
            }
            NodeUpdater.set(c, measurePolicy, UiNode.setMeasurePolicy)
            NodeUpdater.set(c, localMap, UiNode.setLocalMap)
            val setKeyHash = UiNode.setCompositeKeyHash
            // The key hash is written only when inserting or when it differs from the remembered
            // one.
            if (c.inserting() || c.rememberedValue() != keyHash) {
                KeyHashUpdates.update(keyHash, c, keyHash, setKeyHash)
            }
            NodeUpdater.set(c, materialized, UiNode.setModifier)
            // Execute the content
            content.invoke(c, 0)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
    }
}
