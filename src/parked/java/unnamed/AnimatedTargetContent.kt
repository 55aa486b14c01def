/*
 * Composes the content for one target state of a transition inside a single layout node whose
 * alpha is animated. The starting alpha comes from whether the transition's current state equals
 * this target, and the ending alpha from whether its target state does. The animation spec comes
 * from the stored spec lambda applied to the transition's current segment. The content lambda is
 * then invoked with the target, so each instance draws its own state.
 */
package unnamed

import kotlin.Unit

class AnimatedTargetContent(
    val transition: MutableState2<Any>,
    val animationSpec: FlowAlias<Float>,
    val targetState: Any?,
    val content: ComposableLambda
) : LambdaWithArity(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val flags = (p2 as Number).toInt()
        // When shouldExecute declines, the else branch skips the whole group and nothing below
        // runs.
        if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
            val transitionSpec = TransitionSpecLambda(animationSpec)
            val converter = VectorConverters.floatConverter
            val transition = this.transition
            val seeking = transition.isSeeking()
            val empty = Composer.Companion.Empty
            val transitionState = transition.transitionState
            val currentState: Any?
            if (!seeking) {
                composer.startReplaceGroup(1666573488)
                val changedInstance = composer.changed(transition)
                var remembered = composer.rememberedValue()
                if (changedInstance || remembered === empty) {
                    // Read the current state without recording the read in the active snapshot
                    val snapshot = SetParams.Companion.currentThreadSnapshot()
                    val readObserver = snapshot?.readObserver()
                    val previous = SetParams.Companion.makeCurrentNonObservable(snapshot)
                    try {
                        remembered = transitionState.currentStateHolder.value
                    } finally {
                        // Runs in finally so the previous snapshot and read observer are restored
                        // even if reading the state throws.
                        SetParams.Companion.restoreNonObservable(snapshot, previous, readObserver)
                    }
                    composer.updateRememberedValue(remembered)
                }
                composer.endReplaceGroup()
                currentState = remembered
            } else {
                // An empty group with its own key keeps the group structure distinct from the
                // other branch; while seeking, the current state is read directly on each
                // composition.
                composer.startReplaceGroup(1666827533)
                composer.endReplaceGroup()
                currentState = transitionState.currentStateHolder.value
            }

            composer.startReplaceGroup(1378811975)
            val target = targetState
            // For example, if the transition currently shows this target, the fade starts at 1,
            // otherwise it starts at 0.
            val initialAlpha = if (currentState == target) 1.0f else 0.0f
            composer.endReplaceGroup()

            val targetChanged = composer.changed(transition)
            var targetHolder = composer.rememberedValue()
            if (targetChanged || targetHolder === empty) {
                // The derived state is kept per transition instance and rebuilt only when the
                // transition object changes.
                targetHolder = ComponentFactory4.derivedStateOf(TargetStateLambda(transition))
                composer.updateRememberedValue(targetHolder)
            }
            val targetValue = (targetHolder as ReadableState<*>).value
            composer.startReplaceGroup(1378811975)
            // Once the transition targets this content, the alpha heads to 1; otherwise it heads
            // to 0.
            val targetAlpha = if (targetValue == target) 1.0f else 0.0f
            composer.endReplaceGroup()

            val segmentChanged = composer.changed(transition)
            var segmentHolder = composer.rememberedValue()
            if (segmentChanged || segmentHolder === empty) {
                segmentHolder = ComponentFactory4.derivedStateOf(SegmentLambda(transition))
                composer.updateRememberedValue(segmentHolder)
            }
            // The segment value goes through the spec lambda to choose the animation spec, and the
            // animation runs on the floats produced by the float converter.
            val animation = TransitionAnimations.createTransitionAnimation(
                transition,
                initialAlpha,
                targetAlpha,
                transitionSpec.invoke((segmentHolder as ReadableState<*>).value, composer, 0) as FlowAlias<Float>,
                converter,
                composer,
                0
            )

            val modifier = Modifier2.Companion
            val animationChanged = composer.changed(animation)
            var layerBlock = composer.rememberedValue()
            // The layer block captures the animation object, so it is rebuilt only when a
            // different animation instance is returned.
            if (animationChanged || layerBlock === empty) {
                layerBlock = AlphaLayerLambda(animation)
                composer.updateRememberedValue(layerBlock)
            }
            val layered = LayerModifiers.graphicsLayer(modifier, layerBlock as (Any?) -> Unit)

            // Content is placed at the top start; the false argument goes to the measure policy
            // lookup unchanged.
            val measurePolicy = BoxLayout.measurePolicyFor(Alignment.Companion.topStart, false)
            val keyHash = composer.compoundKeyHash().hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materialize(composer, layered)
            val factory = ComposeUiNode.Companion.nodeConstructor
            // Node creation needs a valid applier, so a missing one is reported before the node is
            // started.
            if (composer.applier() == null) {
                ComposerChecks.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Measure policy, composition locals, key hash and the modifier carrying the alpha
            // layer are applied to the node before the content is composed into it.
            BitMaskUtil.set(composer, measurePolicy, ComposeUiNode.Companion.setMeasurePolicy)
            BitMaskUtil.set(composer, localMap, ComposeUiNode.Companion.setCompositionLocals)
            BitMaskUtil.setKeyHash(composer, keyHash, ComposeUiNode.Companion.setCompositeKeyHash)
            BitMaskUtil.update(composer, ComposeUiNode.Companion.applyOnDeferredAttach)
            BitMaskUtil.set(composer, materialized, ComposeUiNode.Companion.setModifier)
            content.invoke(target, composer, 0)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
