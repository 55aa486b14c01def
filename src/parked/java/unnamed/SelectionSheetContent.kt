/*
 * Emits a sheet's layout node and runs the caller's content inside it. First it remembers a close
 * action and a semantics block, and attaches both to a modifier through a key handler and a
 * semantics call. Each remembered object is rebuilt only when one of its inputs changes or its
 * slot is still empty, so recompositions reuse the same instances. The node is then created when
 * inserting or reused otherwise, and receives its measure policy, local map, key hash and
 * materialized modifier.
 */
package unnamed

class SelectionSheetContent(
    val sheetState: ModalSheetState,
    val onDismiss: () -> Unit,
    val scope: CoroutineScope2,
    val isExpandable: Boolean,
    val sheetTitle: String,
    val expandLabel: String,
    val collapseLabel: String,
    val content: ComposableContent
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed equal to 2, the second argument is false, which lets the composer skip. In
        // that case the else branch calls skipToGroupEnd and keeps the previous output.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val modifier = Modifier2.ModifierCompanion

            // The non-short-circuit or makes every changed call run and record its input, even
            // after an earlier call has already reported a change.
            val closeInputsChanged =
                composer.changedInstance(sheetState) or
                        composer.changedInstance(onDismiss) or
                        composer.changedObject(scope)
            var onCloseIntent = composer.rememberedValue()
            // Empty marks a slot that has nothing stored yet, so the first composition always
            // builds the close action.
            if (closeInputsChanged || onCloseIntent === Composer.Companion.Empty) {
                onCloseIntent = SheetCloseAction(scope, sheetState, onDismiss)
                composer.updateRememberedValue(onCloseIntent)
            }

            @Suppress("UNCHECKED_CAST")
            val keyCommands =
                ModifierSupport.withHandler(
                    modifier,
                    HandlerKeys.key,
                    RetainedStateBlock(onCloseIntent as () -> Unit),
                )

            val traverseInputsChanged =
                composer.changedBoolean(isExpandable) or
                        composer.changedInstance(sheetState) or
                        composer.changedInstance(sheetTitle) or
                        composer.changedInstance(onDismiss) or
                        composer.changedInstance(expandLabel) or
                        composer.changedObject(scope) or
                        composer.changedInstance(collapseLabel)
            var onTraverseIntent = composer.rememberedValue()
            // The semantics block captures all seven inputs, so a change in any one of them
            // replaces it.
            if (traverseInputsChanged || onTraverseIntent === Composer.Companion.Empty) {
                val semanticsBlock =
                    SheetSemanticsBlock(
                        isExpandable,
                        sheetState,
                        sheetTitle,
                        expandLabel,
                        collapseLabel,
                        onDismiss,
                        scope,
                    )
                composer.updateRememberedValue(semanticsBlock)
                onTraverseIntent = semanticsBlock
            }

            @Suppress("UNCHECKED_CAST")
            val traverseModifier =
                SemanticsModifiers.semantics(
                    keyCommands,
                    true,
                    onTraverseIntent as Function1<Any?, Unit>,
                )

            val innerOffset =
                BoxPolicies.measurePolicy(
                    contentAlignment = AlignmentDefaults.TopStart,
                    propagateMinConstraints = false,
                )
            val componentNode = composer.compositeKeyHash()

            val previousModifier = composer.currentLocalMap()
            val product = ModifierSupport.materialize(composer, traverseModifier)
            val nodeConstructor = Applier.ApplierFactories.nodeConstructor
            val applier = composer.applier()
            // Stops before any node work when there is no applier.
            if (applier == null) EventBundles.throwInvalidApplier()
            composer.startReusableNode()

            // Inserting builds a fresh node; on recomposition, the node already in the tree is
            // reused.
            if (composer.inserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }

            Updater.set(composer, innerOffset, Applier.ApplierFactories.insertChildLambda)
            Updater.set(composer, previousModifier, Applier.ApplierFactories.removeChildTrigger)
            val setSelectedCountTrigger = Applier.ApplierFactories.setSelectedCountTrigger
            // The key hash is pushed to the node only on insertion, or when it differs from the
            // value remembered earlier.
            if (
                composer.inserting() ||
                composer.rememberedValue() != componentNode
            ) {
                CompositeHashUpdater.update(componentNode, composer, componentNode, setSelectedCountTrigger)
            }

            Updater.set(composer, product, Applier.ApplierFactories.insertChildTrigger)

            // Passing zero flags tells the content that no parameter is known to be unchanged.
            val changedFlags = 0
            content.invoke(composer, changedFlags)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
