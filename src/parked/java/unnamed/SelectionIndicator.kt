/*
 * Composes one indicator dot as a box node whose scale, alpha and semantics depend on whether
 * activeColor equals inactiveColor. State lives in remembered slots: a color provider, two float
 * animatables, the effects that drive them, and a semantics block. Each slot is rebuilt only when
 * its inputs change. Effects keyed on the selection flag run the animations, and a graphics layer
 * reads their current values. The caller's content is then emitted inside the node under a box
 * measure policy.
 */
package unnamed

class SelectionIndicator(
    val activeColor: SelectionColor,
    val inactiveColor: SelectionColor,
    val colorState: ObservableState<SelectionColor>,
    val label: String,
) : ComposableLambda3 {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(contentArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val content = contentArg as Function2<UiComposer, Int, Unit>
        val composer = composerArg as UiComposer
        var changed = (changedArg as Number).toInt()
        // If neither bit 2 nor bit 4 is set, content's change state is unknown. The composer's
        // comparison then sets 4 for changed or 2 for unchanged.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changedObject(content)) 4 else 2)
        }
        // The second argument is false only when changed & 19 equals 18. For example, changed 16
        // with unchanged content gives 18.
        if (composer.shouldExecute(changed and 1, (changed and 19) != 18)) {
            // Selection comes from the two colors being equal. It keys both animations and the
            // semantics below.
            val isSelected: Boolean = activeColor == inactiveColor
            val effectsSpec = MotionSpecs.spec(MotionToken.FastEffects, composer)
            val colorChanged = composer.changedInstance(activeColor) or composer.changedObject(colorState)
            // Each rememberedValue call reads the next stored slot, so these remember blocks must
            // keep their order across recompositions.
            var colorProvider: Any? = composer.rememberedValue()
            val empty = UiComposer.Empty
            // The provider is rebuilt when activeColor or colorState changes, or when the slot is
            // still empty on first composition.
            if (colorChanged || colorProvider === empty) {
                colorProvider = ColorModel(activeColor, colorState)
                composer.updateRememberedValue(colorProvider)
            }
            val colorFn = colorProvider as Function0<*>

            // Alpha starts hidden for the selected dot and is then animated by the effect below.
            var alphaSlot: Any? = composer.rememberedValue()
            if (alphaSlot === empty) {
                // The animatable is created once. Later selection changes reach it only through
                // the effect below, which receives isSelected.
                alphaSlot = Animatables.animatable(if (!isSelected) 1.0f else 0.0f)
                composer.updateRememberedValue(alphaSlot)
            }
            val alpha = alphaSlot as FloatAnimatable
            val alphaChanged = composer.changedObject(alpha) or composer.changed(isSelected) or
                composer.changedObject(effectsSpec) or composer.changedInstance(colorFn)
            var alphaEffect: Any? = composer.rememberedValue()
            if (alphaChanged || alphaEffect === empty) {
                val effect = AlphaAnimationEffect(alpha, isSelected, effectsSpec, colorFn, null)
                composer.updateRememberedValue(effect)
                alphaEffect = effect
            }
            // Keyed on isSelected, so the effect launches again whenever the selection flag flips.
            Effects.launchedEffect(composer, isSelected, alphaEffect as Function2<Any?, Any?, Any?>)
            val alphaState = alpha.animationState

            // Scale starts reduced for the selected dot and is then animated by the effect below.
            val spatialSpec = MotionSpecs.spec(MotionToken.FastSpatial, composer)
            var scaleSlot: Any? = composer.rememberedValue()
            if (scaleSlot === empty) {
                scaleSlot = Animatables.animatable(if (isSelected) 0.8f else 1.0f)
                composer.updateRememberedValue(scaleSlot)
            }
            val scale = scaleSlot as FloatAnimatable
            val scaleChanged = composer.changedObject(scale) or composer.changed(isSelected) or
                composer.changedObject(spatialSpec)
            var scaleEffect: Any? = composer.rememberedValue()
            if (scaleChanged || scaleEffect === empty) {
                scaleEffect = ScaleAnimationEffect(scale, isSelected, spatialSpec, null)
                composer.updateRememberedValue(scaleEffect)
            }
            Effects.launchedEffect(composer, isSelected, scaleEffect as Function2<Any?, Any?, Any?>)
            val scaleState = scale.animationState

            // The same animated scale is used for both axes, and alpha comes from the alpha
            // animatable.
            val layerModifier = GraphicsLayers.graphicsLayer(
                UiModifier,
                (scaleState.valueState.value as Number).toFloat(),
                (scaleState.valueState.value as Number).toFloat(),
                (alphaState.valueState.value as Number).toFloat(),
                0.0f,
                null,
                131064,
            )
            val semanticsChanged = composer.changed(isSelected) or composer.changedInstance(activeColor) or
                composer.changedInstance(label)
            var semanticsBlock: Any? = composer.rememberedValue()
            if (semanticsChanged || semanticsBlock === empty) {
                semanticsBlock = ViewBinder2(isSelected, label, activeColor)
                composer.updateRememberedValue(semanticsBlock)
            }
            val modifier = Semantics.semantics(layerModifier, false, semanticsBlock as Function1<Any?, Any?>)

            val measurePolicy = BoxLayouts.measurePolicy(LayoutAlignment.Default, false)
            val keyHash: Int = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifiers.materializeModifier(composer, modifier)
            val constructor = UiNode.Constructor
            // Fails early when the composer has no applier, before any node is started.
            if (composer.applier == null) {
                ComposeErrors.invalidApplier()
            }
            composer.startReusableNode()
            // Inserting creates a fresh node; otherwise the node from the previous composition is
            // reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNode.SetMeasurePolicy)
            NodeUpdater.set(composer, localMap, UiNode.SetLocalMap)
            val setKeyHash = UiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only when inserting or when the stored hash
            // differs.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeKeys.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, UiNode.SetModifier)
            // Content receives only the bits masked by 0xe, so bit 1 and the bits from 16 upward
            // are dropped.
            content.invoke(composer, changed and 0xe)
            composer.endNode()
        } else {
            // Skipping leaves this group's previous output in place.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
