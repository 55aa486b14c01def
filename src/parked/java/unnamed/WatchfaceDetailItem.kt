/*
 * Builds the body of one watchface detail list item as a three-argument composable lambda called
 * with an item scope, a composer and change flags. It emits layout nodes by hand: an outer
 * full-width column holds a padded header column (title row with optional badge, profile card,
 * author section), followed by the expandable description, looks gallery and related watchfaces.
 * Each of the three nodes goes through the same steps: gather policy, key hash, locals and
 * materialized modifier, create or reuse the node, apply setters, and later close it with endNode.
 * Click callbacks are remembered in replace groups and rebuilt only when the instances they
 * capture change.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

/**
 * Content of the watchface detail list item: title row, profile card,
 * author section, expandable description, looks gallery and related
 * watchfaces, laid out in nested columns.
 */
class WatchfaceDetailItem(
    @JvmField val uiState: PreviewState,
    @JvmField val item: DetailEntry.Content,
    @JvmField val expanded: StateHolder<Boolean>,
    @JvmField val looks: LooksData,
    @JvmField val activity: WatchfaceDetailActivity,
    @JvmField val onLookSelected: (String, Boolean) -> Unit,
    @JvmField val relatedWatchfaces: Result3,
    @JvmField val authorInfo: AuthorInfo?,
    @JvmField val onAuthorFollowClick: () -> Unit,
    @JvmField val onAuthorUnfollowClick: () -> Unit,
    @JvmField val onLookClick: (WatchfaceLook) -> Unit,
    @JvmField val showActions: Boolean,
    @JvmField val lookActions: LookActions,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as ItemScope
        val composer = p2 as UiComposer
        val changed = (p3 as Number).toInt()
        // Skips only when the masked flags equal 16, meaning bit 0x10 is set and bit 0x01 clear,
        // and the composer allows skipping; a value such as 0x11 or 0x00 rebuilds the whole item.
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val base = UiModifier.Base.INSTANCE
            val outerBackground = BackgroundModifiers.background(
                SizeModifiers.fillWidth(base, 1.0f),
                Palette.BACKGROUND,
                Shapes.RECTANGLE,
            )
            val spacing = 16f
            val outerModifier = PaddingModifiers.padding(outerBackground, 0.0f, 0.0f, 0.0f, spacing, 7)
            val columnArrangement = Arrangements.TOP
            val startAlignment = Alignments.Defaults.START

            // Outer column node
            val outerPolicy = ColumnPolicies.columnPolicy(columnArrangement, startAlignment, composer, 0)
            // Key hash, locals and materialized modifier are read before the node is opened, so
            // they belong to the current composition position.
            val outerKeyHash = composer.compoundKeyHash().hashCode()
            val outerLocals = composer.currentLocals()
            val outerMaterialized = ModifierMaterializer.materialize(composer, outerModifier)
            val nodeConstructor = UiNodeOps.Setters.CONSTRUCTOR
            // Without an applier the error helper runs and a NullPointerException is thrown, so no
            // node is ever started in that case.
            if (composer.applier() == null) {
                ApplierErrors.invalidApplier()
                throw NullPointerException()
            }
            // A node is created on first insertion and reused on later passes; this node stays
            // open until the final endNode at the end of the body.
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // Pushes the gathered values onto the node just opened, in the order policy, locals,
            // key hash, verify step, modifier.
            val setMeasurePolicy = UiNodeOps.Setters.SET_MEASURE_POLICY
            NodeUpdater.set(composer, outerPolicy, setMeasurePolicy)
            val setLocals = UiNodeOps.Setters.SET_LOCALS
            NodeUpdater.set(composer, outerLocals, setLocals)
            val setKeyHash = UiNodeOps.Setters.SET_KEY_HASH
            NodeUpdater.setKeyHash(composer, outerKeyHash, setKeyHash)
            val verifyNode = UiNodeOps.Setters.VERIFY_NODE
            NodeUpdater.run(composer, verifyNode)
            val setModifier = UiNodeOps.Setters.SET_MODIFIER
            NodeUpdater.set(composer, outerMaterialized, setModifier)

            // The look is non-null only for a Ready preview state; every other state leaves it
            // null, which hides the preview and shrinks the spacer after the description.
            val look = (uiState as? PreviewState.Ready)?.look

            // Header column: title row, profile card and author section
            val headerModifier = PaddingModifiers.padding(
                PaddingModifiers.horizontalPadding(SizeModifiers.fillWidth(base, 1.0f), spacing, 0.0f, 2),
                0.0f,
                spacing,
                0.0f,
                0.0f,
                13,
            )
            val headerPolicy = ColumnPolicies.columnPolicy(columnArrangement, startAlignment, composer, 0)
            val headerKeyHash = composer.compoundKeyHash().hashCode()
            val headerLocals = composer.currentLocals()
            val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
            if (composer.applier() == null) {
                ApplierErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, headerPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, headerLocals, setLocals)
            // Combines the key hash and verify steps that the outer column applies as two separate
            // calls.
            NodeUpdates.setKeyHashAndRun(headerKeyHash, composer, setKeyHash, composer, verifyNode)
            NodeUpdater.set(composer, headerMaterialized, setModifier)

            // Title row
            val centerVertically = Alignments.Defaults.CENTER_VERTICAL
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.START, centerVertically, composer, 48)
            val rowKeyHash = composer.compoundKeyHash().hashCode()
            val rowLocals = composer.currentLocals()
            // The title row gets the bare base modifier, so its only padding comes from the
            // enclosing header column.
            val rowMaterialized = ModifierMaterializer.materialize(composer, base)
            if (composer.applier() == null) {
                ApplierErrors.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdater.set(composer, rowLocals, setLocals)
            NodeUpdates.setKeyHashAndRun(rowKeyHash, composer, setKeyHash, composer, verifyNode)
            NodeUpdater.set(composer, rowMaterialized, setModifier)
            val title = item.watchface.title
            val titleText = TextStyles.TITLE
            val titleStyle = titleText.style
            val titleColor = ColorTokens.resolve(composer, titleText.colorToken)
            // Guards the title's row weight, rejecting values not above zero; with the fixed 1.0
            // it never fails.
            if (!(1.0f > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero")
            }
            TextComposables.text(
                title,
                ModifierChain.wrap(WeightElement(1.0f, false)),
                titleColor,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                1,
                false,
                1,
                0,
                null,
                titleStyle,
                composer,
                0,
                12607872,
                110584,
            )
            // The 8dp spacer and badge are emitted only when hasBadge is true, inside their own
            // group so this optional content stays apart from its siblings.
            composer.startReplaceGroup(-2056871039)
            val watchface = item.watchface
            if (watchface.hasBadge) {
                Spacers.spacer(composer, SizeModifiers.width(base, 8f))
                Badges.badge(composer, 0)
            }
            composer.endReplaceGroup()
            // Closes the title row; the header column remains open for the profile card and author
            // section.
            composer.endNode()

            Spacers.spacer(composer, SizeModifiers.height(base, spacing))

            // Profile card; the remembered callbacks are rebuilt only when
            // the activity instance changes.
            composer.startReplaceGroup(1425655654)
            val profileChanged = composer.changedInstance(activity)
            var profileCached = composer.rememberedValue()
            val empty = UiComposer.Markers.EMPTY
            if (profileChanged || profileCached === empty) {
                profileCached = activity::onProfileTapped
                composer.updateRememberedValue(profileCached)
            }
            composer.endReplaceGroup()
            val onProfileTapped = profileCached as (String) -> Unit
            composer.startReplaceGroup(1425658055)
            val followChanged = composer.changedInstance(activity)
            var followCached = composer.rememberedValue()
            if (followChanged || followCached === empty) {
                followCached = activity::onAuthorFollowed
                composer.updateRememberedValue(followCached)
            }
            composer.endReplaceGroup()
            val onAuthorFollowed = followCached as (String) -> Unit
            composer.startReplaceGroup(1425660553)
            val unfollowChanged = composer.changedInstance(activity)
            var unfollowCached = composer.rememberedValue()
            if (unfollowChanged || unfollowCached === empty) {
                unfollowCached = activity::onAuthorUnfollowed
                composer.updateRememberedValue(unfollowCached)
            }
            composer.endReplaceGroup()
            // The profile card receives all three remembered activity callbacks, each cached in
            // its own group.
            WatchfaceDetailSections.profileCard(
                item,
                onProfileTapped,
                onAuthorFollowed,
                unfollowCached as (String) -> Unit,
                composer,
                0,
            )
            Spacers.spacer(composer, SizeModifiers.height(base, spacing))

            // Author section
            composer.startReplaceGroup(1425671286)
            // Non-short-circuit or makes all three checks run on every pass; a change in any
            // captured instance rebuilds the DetailClickAction.
            val authorChanged = composer.changedInstance(authorInfo) or
                composer.changedInstance(activity) or
                composer.changedInstance(item)
            var authorCached = composer.rememberedValue()
            if (authorChanged || authorCached === empty) {
                authorCached = DetailClickAction(authorInfo, activity, item, 1)
                composer.updateRememberedValue(authorCached)
            }
            val onAuthorTapped = authorCached as () -> Unit
            composer.endReplaceGroup()
            WatchfaceDetailSections.authorSection(
                item,
                authorInfo,
                onAuthorTapped,
                onAuthorFollowClick,
                onAuthorUnfollowClick,
                composer,
                0,
            )
            // Closes the header column; the remaining sections sit directly in the outer column.
            composer.endNode()

            // Expandable description
            val isExpanded = expanded.value
            // The toggle is keyed on the state holder itself, not its value, so flipping the value
            // keeps the same remembered action while isExpanded above picks up the new value.
            composer.startReplaceGroup(-1417899090)
            val expandedChanged = composer.changed(expanded)
            var toggleCached = composer.rememberedValue()
            if (expandedChanged || toggleCached === empty) {
                toggleCached = StateToggleAction(2, expanded)
                composer.updateRememberedValue(toggleCached)
            }
            val onToggleExpanded = toggleCached as () -> Unit
            composer.endReplaceGroup()
            val hasLook = look != null
            // Both content lambdas are remembered under fixed keys; the first captures the look
            // and its click handler, the second the item, activity, showActions, expanded holder
            // and lookActions.
            val previewContent = ComposableLambdas.rememberLambda(
                -1034067007,
                PreviewLookContent(look, onLookClick),
                composer,
            )
            val actionsContent = ComposableLambdas.rememberLambda(
                -1825746208,
                DescriptionActionsContent(item, activity, showActions, expanded, lookActions),
                composer,
            )
            // hasLook tells the description whether preview content exists, so a null look yields
            // false even though the preview lambda is still passed.
            ExpandableDescription.show(
                watchface.description,
                isExpanded,
                onToggleExpanded,
                null,
                hasLook,
                previewContent,
                actionsContent,
                composer,
                1769472,
            )
            // Example: a Ready state with a look gives a 20dp gap below the description, any other
            // state 8dp.
            Spacers.spacer(composer, SizeModifiers.height(base, if (look == null) 8f else 20f))

            // Looks gallery
            composer.startReplaceGroup(-1417804732)
            val lookTapChanged = composer.changedInstance(activity)
            var lookTapCached = composer.rememberedValue()
            if (lookTapChanged || lookTapCached === empty) {
                lookTapCached = activity::onLookTapped
                composer.updateRememberedValue(lookTapCached)
            }
            composer.endReplaceGroup()
            // The gallery gets two separate handlers: the activity's remembered look-tap reference
            // and the onLookSelected callback from the constructor.
            LooksGallery.show(looks, lookTapCached as (String) -> Unit, onLookSelected, null, composer, 0)

            // Related watchfaces
            val manifest = watchface.manifest
            composer.startReplaceGroup(-1417791760)
            val relatedChanged = composer.changedInstance(activity)
            var relatedCached = composer.rememberedValue()
            if (relatedChanged || relatedCached === empty) {
                relatedCached = activity::onRelatedWatchfaceTapped
                composer.updateRememberedValue(relatedCached)
            }
            composer.endReplaceGroup()
            // Related watchfaces are keyed by this watchface's id and its manifest reference, with
            // taps routed to the activity.
            WatchfaceDetailSections.relatedWatchfaces(
                watchface.id,
                manifest.reference,
                relatedWatchfaces,
                relatedCached as (String) -> Unit,
                composer,
                0,
            )
            Spacers.spacer(composer, SizeModifiers.height(base, 32f))
            // Closes the outer column opened first, after a 32dp bottom spacer.
            composer.endNode()
        }
        return Unit
    }
}
