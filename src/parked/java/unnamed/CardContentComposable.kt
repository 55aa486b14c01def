/*
 * Emits the content of one wrist-selfie card straight into the Compose node tree. call() drives
 * the Composer by hand, so each startReusableNode must be closed by an endNode in strict nesting:
 * first the box, then the outer row inside it, then the inner row inside that. Each node gets its
 * measure policy, composition locals, key hash and modifier before its children are emitted. The
 * click callback is cached in the composer's remembered slots, so recomposition reuses it unless
 * onClick or the selfie changes.
 */
package unnamed

/*
  Card content for a wrist selfie: the photo or video, the author's avatar, an icon button with a count
  and the dismiss overlay.
 */
class CardContentComposable(
    @JvmField val item: DomainWristSelfie,
    @JvmField val dismissCallback: VisibilityHolder,
    @JvmField val onClick: Function1<DomainWristSelfie, Unit>
) : ThreeArgFunction {

    /**
     * receiver must be a CardScope, composerArg a Composer and changedFlags a Number, or these
     * casts throw.
     */
    override fun call(receiver: Any?, composerArg: Any?, changedFlags: Any?): Any? {
        receiver as CardScope
        val composer = composerArg as Composer
        val flags = (changedFlags as Number).toInt()
        // When the masked change flags equal this value and the composer reports skipping, nothing
        // is re-emitted and the previous group is kept as is.
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier2.ModifierCompanion.INSTANCE
            val fillMaxSize = SizeModifiers.FILL_MAX_SIZE

            // Outer box node
            val boxPolicy = BoxLayouts.measurePolicy(Alignment.Companion.topStart, false)
            // The key hash, current locals and materialized modifier are captured before the node
            // starts, then pushed onto it through the Updater calls below.
            val boxKeyHash = java.lang.Long.hashCode(composer.compositeKeyHash())
            val boxLocals = composer.currentLocalMap()
            val boxModifier = ModifierMaterializer.materialize(composer, fillMaxSize)
            val nodeFactory = ComposeUiNode.Companion.constructor
            // Emitting a node needs an applier; without one invalidApplier is called and a
            // NullPointerException is thrown.
            if (composer.applier() == null) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition a node is created from the factory; on recomposition the
            // existing node is reused.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.setMeasurePolicy
            Updater.set(composer, boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.setCompositionLocalMap
            Updater.set(composer, boxLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.setCompositeKeyHash
            Updater.update(composer, boxKeyHash, setKeyHash)
            val nodeCheck = ComposeUiNode.Companion.checkNode
            Updater.runCheck(composer, nodeCheck)
            val setModifier = ComposeUiNode.Companion.setModifier
            Updater.set(composer, boxModifier, setModifier)

            val boxScope = BoxScopeImpl.INSTANCE
            val selfie = item
            // The two branches use different replace-group keys, so flipping isVideo replaces the
            // media subtree instead of updating it in place.
            if (selfie.isVideo) {
                composer.startReplaceGroup(-1582269782)
                LooksVideoViewKt.SelfieVideoView(selfie, boxScope.matchParentSize(modifier), null, composer, 0, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1582163576)
                // The still image is cropped, drawn over the placeholder background and sized to
                // match the box, like the video.
                val media = selfie.media
                val contentScale = TextStyles.Companion.crop
                val imageModifier = boxScope.matchParentSize(
                    BackgroundModifiers.background(modifier, AppColors.placeholderBackground, RectangleShapes.rectangle)
                )
                AsyncImages.asyncImage(media.url, null, imageModifier, contentScale, null, null, null, composer, 24624, 0, 2024)
                composer.endReplaceGroup()
            }

            // Bottom row with the avatar and the action row
            val bottomModifier = boxScope.align(modifier, Alignment.Companion.bottomStart)
            // This 8 padding surrounds the bottom row and is reused, with the 4 spacing, as the
            // inner action row's padding.
            val padding = 8f
            val rowModifier = SizeModifiers.fillMaxWidth(PaddingModifiers.padding(bottomModifier, padding), 1.0f)
            val centerVertically = Alignment.Companion.centerVertically
            val start = Arrangements.start
            // Children are laid out from the start and centered vertically; the inner row below
            // builds the same policy.
            val rowPolicy = AlignmentPairKt.rememberAlignmentPair(start, centerVertically, composer, 48)
            val rowKeyHash = java.lang.Long.hashCode(composer.compositeKeyHash())
            val rowLocals = composer.currentLocalMap()
            val rowNodeModifier = ModifierMaterializer.materialize(composer, rowModifier)
            if (composer.applier() == null) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, rowPolicy, setMeasurePolicy)
            Updater.set(composer, rowLocals, setLocals)
            // Combines the key-hash update and node check that the box does in two separate calls.
            NodeUpdaters.setKeyHashAndCheck(rowKeyHash, composer, setKeyHash, composer, nodeCheck)
            Updater.set(composer, rowNodeModifier, setModifier)

            val avatar = selfie.user.avatar
            // A user without an avatar passes a null URL to the image loader.
            val avatarUrl = avatar?.url
            val fitScale = TextStyles.Companion.fit
            AsyncImages.asyncImage(
                avatarUrl, null, ClipModifiers.clip(SizeModifiers.size(modifier, 32f), CircleShapes.circle), fitScale,
                null, null, null, composer, 24624, 0, 2024
            )
            val spacing = 4f
            Spacers.spacer(composer, SizeModifiers.width(modifier, spacing))

            // Inner row with the icon button and the count
            val actionRowModifier = PaddingModifiers.paddingSymmetric(modifier, padding, spacing)
            val actionRowPolicy = AlignmentPairKt.rememberAlignmentPair(start, centerVertically, composer, 48)
            val actionRowKeyHash = java.lang.Long.hashCode(composer.compositeKeyHash())
            val actionRowLocals = composer.currentLocalMap()
            val actionRowNodeModifier = ModifierMaterializer.materialize(composer, actionRowModifier)
            if (composer.applier() == null) {
                Composables.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, actionRowPolicy, setMeasurePolicy)
            Updater.set(composer, actionRowLocals, setLocals)
            NodeUpdaters.setKeyHashAndCheck(actionRowKeyHash, composer, setKeyHash, composer, nodeCheck)
            Updater.set(composer, actionRowNodeModifier, setModifier)

            // onClick and the selfie are compared with the last composition. Only a change in
            // either, or an empty slot on the first run, builds a new SelfieClickAction, so
            // otherwise the icon button keeps the same callback instance.
            composer.startReplaceGroup(935712656)
            val clickCallback = onClick
            val invalid = composer.changed(clickCallback) or composer.changedInstance(selfie)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Companion.EMPTY) {
                remembered = SelfieClickAction(clickCallback, selfie)
                composer.updateRememberedValue(remembered)
            }
            val clickAction = remembered as Function0<*>
            composer.endReplaceGroup()
            // The icon button is 24 in size, and its content lambda is remembered under a fixed
            // key and draws SelfieIconContent for this selfie.
            IconButtons.iconButton(
                clickAction, SizeModifiers.size(modifier, 24f), false, null, null,
                ComposableLambdas.rememberLambda(-494863273, SelfieIconContent(selfie), composer),
                composer, 1572912, 60
            )
            Spacers.spacer(composer, SizeModifiers.width(modifier, spacing))
            // The count is drawn as 14 sp medium text in the primary text color.
            TextComposables.text(
                selfie.count.toString(), null, AppColors.textPrimary, TextUnits.sp(14), FontWeights.medium, 0L, null,
                0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058
            )
            // These two calls close the inner row and then the outer row, the reverse of the order
            // they were started in.
            composer.endNode()
            composer.endNode()

            // The overlay is emitted only after both rows are closed, so it becomes a child of the
            // box, centered at size 80 and drawn above the media.
            val overlayModifier = boxScope.align(SizeModifiers.size(modifier, 80f), Alignment.Companion.center)
            DismissOverlay.content(dismissCallback, overlayModifier, composer, 54)
            // Closes the box, so every node started above is now ended.
            composer.endNode()
        }
        return Unit
    }
}
