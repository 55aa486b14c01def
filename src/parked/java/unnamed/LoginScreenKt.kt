/*
 * Drives the login onboarding screen. LoginScreen collects the view model's state and wraps its
 * inputs in remembered callbacks; LoginContent builds three onboarding pages, shows them in a
 * horizontal pager and forwards page changes and settles through two launched effects;
 * OnboardingPageContent draws one page. Each composable opens a restart group, packs a changed
 * code per parameter into a dirty int, skips when every code reads unchanged, otherwise emits,
 * then closes the group and registers a restarter holding its original arguments. Remembered
 * values are rebuilt only when a keyed input changed or the slot holds the EMPTY sentinel.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.pow

/**
 * Reads the view model twice, its uiState flow for the rendered state and its currentStartPage for
 * the pager's first page, and hands LoginContent four callbacks built and remembered below.
 */
fun LoginScreen(
    viewModel: LoginViewModel,
    onComplete: () -> Unit,
    onSignInClicked: () -> Unit,
    composer: UiComposer?,
    changed: Int
) {
    // The group opened here is closed by endRestartGroup at the end on both the skip and the
    // compose paths; only that call yields the scope that receives the restarter.
    val composerImpl = composer!!.startRestartGroup(-88243263)
    // One code per parameter: viewModel sets 4 if changed or 2 if not, onComplete 32 or 16,
    // onSignInClicked 256 or 128, all ORed with the caller's changed flags.
    val dirty = (if (composerImpl.changedInstance(viewModel)) 4 else 2) or changed or
        (if (composerImpl.changedInstance(onComplete)) 32 else 16) or
        (if (composerImpl.changedInstance(onSignInClicked)) 256 else 128)
    // Nothing relevant changed: reuse the previous composition
    if ((dirty and 0x93) == 146 && composerImpl.isSkipping()) {
        // Mask 0x93 keeps the bit values 1, 2, 16 and 128, so the test equals 146 (2+16+128) only
        // when all three inputs read unchanged and bit value 1 is clear; with no caller flags, a
        // new onComplete sets 32 instead of 16 and the masked value drops to 130, forcing
        // composition.
        composerImpl.skipToGroupEnd()
    } else {
        // LoginUiState(0) is the initial value handed to collectAsState; the collected value is
        // cast to LoginUiState.
        val currentState = StateFactory.collectAsState(
            viewModel.uiState.value as ValueFlow,
            LoginUiState(0),
            composerImpl,
            0
        ).value as LoginUiState
        // Read directly on each composition and not remembered, so every recomposition passes on
        // whatever page the view model holds at that moment.
        val currentStartPage = viewModel.currentStartPage
        composerImpl.startReplaceGroup(-804619030)
        // Bits 4-6 of dirty equal 32 only when onComplete was reported changed, so a new lambda
        // replaces the remembered CallbackInvoker while an unchanged one reuses it.
        val completeChanged = (dirty and 0x70) == 32
        var completeAction = composerImpl.rememberedValue()
        val empty = UiComposer.Sentinels.EMPTY
        // A slot that still reads EMPTY also forces creation, which covers the case where nothing
        // has been stored yet.
        if (completeChanged || completeAction === empty) {
            completeAction = CallbackInvoker(onComplete, 1)
            composerImpl.updateRememberedValue(completeAction)
        }
        val onCompleteAction = completeAction as () -> Unit
        // Closes the replace group opened above; every remembered callback here gets its own
        // start/end pair, and the pairs must stay balanced.
        composerImpl.end(false)
        composerImpl.startReplaceGroup(-804617617)
        // Same scheme for onSignInClicked: bits 7-9 hold 256 when it changed and 128 when not.
        val signInChanged = (dirty and 0x380) == 256
        var signInAction = composerImpl.rememberedValue()
        if (signInChanged || signInAction === empty) {
            signInAction = ClickForwarder(1, onSignInClicked)
            composerImpl.updateRememberedValue(signInAction)
        }
        val onSignInAction = signInAction as () -> Unit
        composerImpl.end(false)
        composerImpl.startReplaceGroup(-804616101)
        // The page-setter reference is keyed on the view model instance through a fresh
        // changedInstance check rather than on dirty.
        val viewModelChanged = composerImpl.changedInstance(viewModel)
        var pageReference = composerImpl.rememberedValue()
        if (viewModelChanged || pageReference === empty) {
            // Bound reference to the view model's start page setter
            class UpdateStartPageReference(
                arity: Int,
                receiver: Any?,
                owner: Class<*>,
                name: String,
                signature: String,
                flags: Int
            ) : BoundMethodReference(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
                /**
                 * Unboxes the page number and assigns it straight to the receiver's
                 * currentStartPage; the receiver is the view model captured when the reference was
                 * built, so a different view model only takes effect once the reference is
                 * rebuilt.
                 */
                override fun invoke(page: Any?): Any? {
                    val startPage = (page as Number).toInt()
                    (receiver as LoginViewModel).currentStartPage = startPage
                    return Unit
                }
            }
            // The owner, name and signature describe the bound member; invoke above ignores them
            // and writes the property directly.
            val reference = UpdateStartPageReference(
                1,
                viewModel,
                LoginViewModel::class.java,
                "updateCurrentStartPage",
                "updateCurrentStartPage(I)V",
                0
            )
            composerImpl.updateRememberedValue(reference)
            pageReference = reference
        }
        composerImpl.end(false)
        val onStartPageChanged = pageReference as (Int) -> Unit
        composerImpl.startReplaceGroup(-804613972)
        // Keyed the same way as the page setter, so a new view model replaces both callbacks in
        // the same pass.
        val viewModelChangedAgain = composerImpl.changedInstance(viewModel)
        var settleCallback = composerImpl.rememberedValue()
        if (viewModelChangedAgain || settleCallback === empty) {
            settleCallback = ViewModelPageCallback(viewModel)
            composerImpl.updateRememberedValue(settleCallback)
        }
        val onPageSettled = settleCallback as (Int) -> Unit
        composerImpl.end(false)
        // Passes 0 as changed, so LoginContent's own change checks alone decide whether it can
        // skip.
        LoginContent(
            currentState,
            currentStartPage,
            onCompleteAction,
            onSignInAction,
            onStartPageChanged,
            onPageSettled,
            composerImpl,
            0
        )
    }
    // When a scope comes back, its updateBlock gets a restarter holding the original arguments and
    // the caller's changed flags, not the computed dirty value.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = LoginScreenRestarter(viewModel, onComplete, onSignInClicked, changed)
    }
}

/**
 * Turns the UI state into a fixed list of three pages, creates pager state starting at startPage,
 * launches one effect for page changes and one for settles, then emits a full-size box containing
 * the horizontal pager.
 */
fun LoginContent(
    state: LoginUiState,
    startPage: Int,
    onComplete: () -> Unit,
    onSignIn: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onPageSettled: (Int) -> Unit,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer!!.startRestartGroup(1193160228)
    // Six codes in three-bit slots, changed/unchanged: state 4/2, startPage 32/16 via changedInt,
    // onComplete 256/128, onSignIn 2048/1024, onPageChanged 16384/8192 and onPageSettled
    // 131072/65536.
    val dirty = changed or (if (composerImpl.changedInstance(state)) 4 else 2) or
        (if (composerImpl.changedInt(startPage)) 32 else 16) or
        (if (composerImpl.changedInstance(onComplete)) 256 else 128) or
        (if (composerImpl.changedInstance(onSignIn)) 2048 else 1024) or
        (if (composerImpl.changedInstance(onPageChanged)) 16384 else 8192) or
        (if (composerImpl.changedInstance(onPageSettled)) 131072 else 65536)
    // 0x12493 keeps bit value 1 plus each slot's unchanged bit, and 74898 is
    // 2+16+128+1024+8192+65536, so skipping needs all six unchanged; a new state sets 4 instead of
    // 2 and the masked value drops to 74896.
    if ((0x12493 and dirty) == 74898 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val empty = UiComposer.Sentinels.EMPTY
        // The first two pages are fixed: both pass false as the third argument, only the first
        // passes true as the fourth, and the first uses 40 as its last argument where the second
        // uses the shared 24.
        val welcomePage = OnboardingPage(2131886709, 2131886708, false, true, 2131820561, 40f)
        val fadeHeight = 24f
        val secondPage = OnboardingPage(2131886711, 2131886710, false, false, 2131820562, fadeHeight)
        val onboarding = state.onboardingState
        // True only when the onboarding state is Loaded and its config enables login; in any other
        // state the last page's third argument is false.
        val showLogin = onboarding is OnboardingState.Loaded && onboarding.config.showLogin
        // Rebuilt on every pass that isn't skipped; changed(pages) below decides whether the
        // remembered ListFunction is replaced.
        val pages = listOf(
            welcomePage,
            secondPage,
            OnboardingPage(2131886714, 2131886713, showLogin, false, 2131820563, fadeHeight)
        )
        composerImpl.startReplaceGroup(1954131238)
        val pagesChanged = composerImpl.changed(pages)
        var pageCountValue = composerImpl.rememberedValue()
        if (pagesChanged || pageCountValue === empty) {
            pageCountValue = ListFunction(pages, 2)
            composerImpl.updateRememberedValue(pageCountValue)
        }
        val pageCount = pageCountValue as Function0<*>
        composerImpl.end(false)
        // (dirty shr 3) and 0xe moves startPage's code from bits 4-6 into bits 1-3, its slot as
        // the first argument: 32 becomes 4 (changed) and 16 becomes 2 (unchanged).
        val pagerState = PagerStates.rememberPagerState(startPage, pageCount, composerImpl, (dirty shr 3) and 0xe)
        // Remembered with no key and outside any replace group, so the composition scope is built
        // only when its slot reads EMPTY and then kept.
        var scopeValue = composerImpl.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = Effects.createCompositionScope(EmptyCoroutineContext, composerImpl)
            composerImpl.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CompositionScope
        composerImpl.startReplaceGroup(1954134628)
        // Rebuilt when bits 13-15 read 16384 (onPageChanged changed) or the pager state changed;
        // Boolean or does not short-circuit, so changed(pagerState) is called on every pass.
        val pageChangeInvalid = ((0xe000 and dirty) == 16384) or composerImpl.changed(pagerState)
        var pageChangeValue = composerImpl.rememberedValue()
        if (pageChangeInvalid || pageChangeValue === empty) {
            pageChangeValue = PageChangeEffect(null, pagerState, onPageChanged)
            composerImpl.updateRememberedValue(pageChangeValue)
        }
        val pageChangeEffect = pageChangeValue as Function2<*, *, *>
        composerImpl.end(false)
        // Both effects are launched with pagerState as the key, each with the effect object
        // remembered just above it.
        Effects.launchedEffect(composerImpl, pagerState, pageChangeEffect)
        composerImpl.startReplaceGroup(1954139304)
        // Same rule for settling: bits 16-18 read 131072 only when onPageSettled changed.
        val pageSettleInvalid = ((dirty and 0x70000) == 131072) or composerImpl.changed(pagerState)
        var pageSettleValue = composerImpl.rememberedValue()
        if (pageSettleInvalid || pageSettleValue === empty) {
            pageSettleValue = PageSettleEffect(null, pagerState, onPageSettled)
            composerImpl.updateRememberedValue(pageSettleValue)
        }
        val pageSettleEffect = pageSettleValue as Function2<*, *, *>
        composerImpl.end(false)
        Effects.launchedEffect(composerImpl, pagerState, pageSettleEffect)
        val fillSize = SizeModifiers.fillMaxSize
        val boxPolicy = Boxes.measurePolicy(Alignments.Defaults.start, false)
        // Hash, locals and the materialized modifier are captured before the node starts, then
        // written to it as measure policy, locals, hash and finally modifier.
        val hash = composerImpl.compoundHash.hashCode()
        val locals = composerImpl.currentLocals()
        val modifier = ModifierMaterializer.materialize(composerImpl, fillSize)
        val constructor = LayoutNodeOps.Setters.CONSTRUCTOR
        composerImpl.startReusableNode()
        // While inserting, a new node is built from the constructor; otherwise the node already at
        // this position is reused, and the updates below apply to it.
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.update(composerImpl, boxPolicy, LayoutNodeOps.Setters.SET_MEASURE_POLICY)
        NodeUpdater.update(composerImpl, locals, LayoutNodeOps.Setters.SET_LOCALS)
        NodeUpdater.updateHash(composerImpl, hash, LayoutNodeOps.Setters.SET_HASH)
        NodeUpdater.applyHash(composerImpl, LayoutNodeOps.Setters.APPLY_HASH)
        NodeUpdater.update(composerImpl, modifier, LayoutNodeOps.Setters.SET_MODIFIER)
        // The page lambda captures the pages, onComplete, onSignIn, the remembered coroutine scope
        // and pagerState, so every page shares one scope and one pager state.
        Pagers.horizontalPager(
            pagerState, null, null, null, 0.0f, null, null, false, null, null, null, null,
            ComposableLambdas.create(
                584636715,
                PagerPageContent(pages, onComplete, coroutineScope, pagerState, onSignIn),
                composerImpl
            ),
            composerImpl, 100663296, 16126
        )
        // Pairs with startReusableNode above, so the pager emitted in between sits inside the
        // full-size box.
        composerImpl.end(true)
    }
    // Same restarter scheme as LoginScreen, carrying all six arguments and the original changed
    // flags.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = LoginContentRestarter(
            state, startPage, onComplete, onSignIn, onPageChanged, onPageSettled, changed
        )
    }
}

/**
 * Draws one onboarding page inside a full-size constraint box: an animation box 70% of the
 * available height, then a bottom-aligned area with a fade overlay and a column of optional logo,
 * title, description, optional login link and a Next button.
 */
fun OnboardingPageContent(
    pageIndex: Int,
    pageCount: Int,
    page: OnboardingPage,
    onNext: () -> Unit,
    onLogin: () -> Unit,
    composer: UiComposer?,
    changed: Int
) {
    val composerImpl = composer!!.startRestartGroup(-1715090686)
    // Five codes: pageIndex 4/2, pageCount 32/16, page 256/128 via changed, onNext 2048/1024,
    // onLogin 16384/8192; 9362 is 2+16+128+1024+8192, so skipping needs all five unchanged and bit
    // value 1 clear.
    if (((changed or (if (composerImpl.changedInt(pageIndex)) 4 else 2) or
            (if (composerImpl.changedInt(pageCount)) 32 else 16) or
            (if (composerImpl.changed(page)) 256 else 128) or
            (if (composerImpl.changedInstance(onNext)) 2048 else 1024) or
            (if (composerImpl.changedInstance(onLogin)) 16384 else 8192)) and 0x2493) == 9362 &&
        composerImpl.isSkipping()
    ) {
        composerImpl.skipToGroupEnd()
    } else {
        val animationRes = page.animationRes
        // The composition's value may be null; the aspect-ratio code in the lambda treats that as
        // a square.
        val composition = Animations.rememberComposition(RawResSpec(animationRes), composerImpl, 0).value
        // Read once in the outer scope and captured by the lambda to choose the animation
        // background.
        val darkTheme = composerImpl.consume(ThemeLocals.darkMode) as Boolean
        val center = Alignments.Defaults.center
        ConstraintBoxes.boxWithConstraints(
            SizeModifiers.fillMaxSize,
            center,
            ComposableLambdas.create(-22735252, object : ScopedContent {
                override fun render(scope: Any?, innerComposer: Any?, flags: Any?): Any? {
                    val boxScope = scope as ConstraintScope
                    val ui = innerComposer as UiComposer
                    val changedFlags = (flags as Number).toInt()
                    // If the bit values 2 and 4 are both clear, the scope's code is computed (4
                    // changed, 2 unchanged); masking with 0x13 then equals 18 only when that code
                    // is 2, bit value 16 is set in the flags and bit value 1 is clear.
                    if (((if ((changedFlags and 6) == 0) changedFlags or (if (ui.changed(boxScope)) 4 else 2) else changedFlags) and 0x13) == 18 &&
                        ui.isSkipping()
                    ) {
                        ui.skipToGroupEnd()
                    } else {
                        // Width over height of the composition bounds, e.g. 400 by 300 gives about
                        // 1.333; with no composition the ratio is 1.0.
                        val aspectRatio = if (composition != null) {
                            composition.bounds.width().toFloat() / composition.bounds.height()
                        } else {
                            1.0f
                        }
                        // The animation box height is 70% of the constraint's max height, e.g. 800
                        // gives 560.
                        val animationHeight = boxScope.maxHeight() * 0.7f
                        val blank = UiModifier.Blank.INSTANCE
                        val sized = SizeModifiers.height(SizeModifiers.fillMaxWidth(blank, 1.0f), animationHeight)
                        // Background colour follows the dark mode flag read outside the lambda.
                        val backgroundColor = if (darkTheme) Palette.darkSurface else Palette.lightSurface
                        val rectangle = Shapes.rectangle
                        val clipped = Clipping.clip(Backgrounds.background(sized, backgroundColor, rectangle))
                        val start = Alignments.Defaults.start
                        val animationBoxPolicy = Boxes.measurePolicy(start, false)
                        val animationHash = ui.compoundKeyHash().hashCode()
                        val animationLocals = ui.localsMap()
                        val animationBoxModifier = ModifierMaterializer.materialize(ui, clipped)
                        val constructor = LayoutNodeOps.Setters.CONSTRUCTOR
                        // Each node emission checks for an applier first and throws before the
                        // node is started when there is none.
                        if (ui.applier() == null) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        ui.startReusableNode()
                        if (ui.isInserting()) {
                            ui.createNode(constructor)
                        } else {
                            ui.useNode()
                        }
                        val setMeasurePolicy = LayoutNodeOps.Setters.SET_MEASURE_POLICY
                        NodeUpdater.update(ui, animationBoxPolicy, setMeasurePolicy)
                        val setLocals = LayoutNodeOps.Setters.SET_LOCALS
                        NodeUpdater.update(ui, animationLocals, setLocals)
                        val boxedHash: Int? = animationHash
                        val setHash = LayoutNodeOps.Setters.SET_HASH
                        NodeUpdater.updateHash(ui, boxedHash, setHash)
                        val applyHash = LayoutNodeOps.Setters.APPLY_HASH
                        NodeUpdater.applyHash(ui, applyHash)
                        val setModifier = LayoutNodeOps.Setters.SET_MODIFIER
                        NodeUpdater.update(ui, animationBoxModifier, setModifier)
                        val boxScopes = BoxScopes.INSTANCE
                        // Full width at the composition's aspect ratio, centred within the 70%
                        // box.
                        val animationModifier = boxScopes.alignWithin(
                            AspectRatios.aspectRatio(SizeModifiers.fillMaxWidth(blank, 1.0f), aspectRatio),
                            Alignments.Defaults.center
                        )
                        AnimationPlayers.play(
                            composition, animationModifier, false, Int.MAX_VALUE, true, ui,
                            1572864, 3072, 4186044
                        )
                        // Closes the animation box; the content box that follows is its sibling,
                        // filling the constraint area and aligned to the bottom.
                        ui.endNode()
                        val fillSize = SizeModifiers.fillMaxSize
                        val bottom = Alignments.Defaults.bottom
                        val contentBoxModifier = boxScope.align(fillSize, bottom)
                        val contentBoxPolicy = Boxes.measurePolicy(start, false)
                        val contentHash = ui.compoundKeyHash().hashCode()
                        val contentLocals = ui.localsMap()
                        val contentModifier = ModifierMaterializer.materialize(ui, contentBoxModifier)
                        if (ui.applier() == null) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        ui.startReusableNode()
                        if (ui.isInserting()) {
                            ui.createNode(constructor)
                        } else {
                            ui.useNode()
                        }
                        NodeUpdater.update(ui, contentBoxPolicy, setMeasurePolicy)
                        NodeUpdater.update(ui, contentLocals, setLocals)
                        // Does the set-hash and apply-hash steps in one call, which the animation
                        // box did with two.
                        HashUpdater.setCompoundHash(contentHash, ui, setHash, ui, applyHash)
                        NodeUpdater.update(ui, contentModifier, setModifier)
                        // Full-width box aligned to the bottom of the content box; it holds the
                        // fade overlay and the text column.
                        val bottomBoxModifier = boxScopes.alignWithin(SizeModifiers.fillMaxWidth(blank, 1.0f), bottom)
                        val bottomBoxPolicy = Boxes.measurePolicy(start, false)
                        val bottomHash = ui.compoundKeyHash().hashCode()
                        val bottomLocals = ui.localsMap()
                        val bottomModifier = ModifierMaterializer.materialize(ui, bottomBoxModifier)
                        if (ui.applier() == null) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        ui.startReusableNode()
                        if (ui.isInserting()) {
                            ui.createNode(constructor)
                        } else {
                            ui.useNode()
                        }
                        NodeUpdater.update(ui, bottomBoxPolicy, setMeasurePolicy)
                        NodeUpdater.update(ui, bottomLocals, setLocals)
                        HashUpdater.setCompoundHash(bottomHash, ui, setHash, ui, applyHash)
                        NodeUpdater.update(ui, bottomModifier, setModifier)
                        val fadeModifier = boxScopes.fillParent(blank)
                        val fadeHeight = page.fadeHeight
                        ui.startReplaceGroup(1648966301)
                        val density = ui.consume(UiLocals.density) as DensityConverter
                        // The top fade height is the page's fadeHeight (40 on the first page, 24
                        // on the others) converted to pixels; the bottom height is converted from
                        // 0.
                        val topFadePx = density.dpToPx(fadeHeight)
                        val bottomFadePx = density.dpToPx(0f)
                        // Eight stops each: top stops rise from 0 to 1, bottom stops fall from 1
                        // to 0.
                        val topStops = fadeStops(true)
                        val bottomStops = fadeStops(false)
                        val fading = DrawModifiers.drawWithContent(
                            Layers.graphicsLayer(fadeModifier, 0.0f, null, 458751),
                            FadingEdgesDraw(topFadePx, topStops, bottomFadePx, bottomStops)
                        )
                        ui.endReplaceGroup()
                        // The fade overlay is a childless box emitted before the column, as its
                        // sibling inside the bottom box.
                        Boxes.box(Backgrounds.background(fading, Palette.fadeSurface, rectangle), ui, 0)
                        val horizontalPadding = 24f
                        val columnModifier = Paddings.padding(
                            Paddings.horizontal(blank, horizontalPadding), 0.0f, 12f, 0.0f, 0.0f, 13
                        )
                        val columnPolicy = Columns.policy(Arrangements.top, Alignments.Defaults.columnCenter, ui, 0)
                        val columnHash = ui.compoundKeyHash().hashCode()
                        val columnLocals = ui.localsMap()
                        val columnContentModifier = ModifierMaterializer.materialize(ui, columnModifier)
                        if (ui.applier() == null) {
                            ComposeErrors.invalidApplier()
                            throw NullPointerException()
                        }
                        ui.startReusableNode()
                        if (ui.isInserting()) {
                            ui.createNode(constructor)
                        } else {
                            ui.useNode()
                        }
                        NodeUpdater.update(ui, columnPolicy, setMeasurePolicy)
                        NodeUpdater.update(ui, columnLocals, setLocals)
                        HashUpdater.setCompoundHash(columnHash, ui, setHash, ui, applyHash)
                        NodeUpdater.update(ui, columnContentModifier, setModifier)
                        ui.startReplaceGroup(284897315)
                        val horizontalCenter = Alignments.Defaults.horizontalCenter
                        // Emitted conditionally, so the logo sits in its own replace group.
                        if (page.showLogo) {
                            Images.image(
                                Painters.painter(2131231041, 6, ui), null,
                                Paddings.padding(HorizontalAlignModifier(horizontalCenter), 0.0f, 0.0f, 0.0f, horizontalPadding, 7),
                                null, null, 0.0f, null, ui, 56, 120
                            )
                        }
                        ui.endReplaceGroup()
                        // Title and description both take their text from the page's resources and
                        // are centred horizontally with HorizontalAlignModifier; only the title
                        // gets the emphasized weight.
                        val title = StringResources.string(ui, page.titleRes)
                        val titleSize = DimensionConversions.toTextUnit(DimensionResources.dimension(ui, 2131165506), ui)
                        val titleWeight = FontWeights.emphasized
                        val smallGap = 8f
                        Texts.text(
                            title,
                            Paddings.padding(blank, 0.0f, smallGap, 0.0f, 0.0f, 13).then(HorizontalAlignModifier(horizontalCenter)),
                            0L, titleSize, titleWeight, 0L, TextAlignValue(3), 0L, 0,
                            false, 0, 0, null, ui, 1572864, 0, 261036
                        )
                        val description = StringResources.string(ui, page.descriptionRes)
                        val gap = 16f
                        Texts.text(
                            description,
                            Paddings.padding(blank, 0.0f, gap, 0.0f, horizontalPadding, 5).then(HorizontalAlignModifier(horizontalCenter)),
                            0L, DimensionConversions.toTextUnit(DimensionResources.dimension(ui, 2131165505), ui),
                            null, 0L, TextAlignValue(3), 0L, 0, false, 0, 0, null, ui, 0, 0, 261100
                        )
                        ui.startReplaceGroup(284943471)
                        // Only a page with showLogin set gets the rich text: a styled prompt, a
                        // space and a clickable link tagged "login" whose listener is built from
                        // onLogin.
                        if (page.showLogin) {
                            ui.startReplaceGroup(284945288)
                            val builder = RichText.Builder()
                            ui.startReplaceGroup(284945773)
                            val styleIndex = builder.pushStyle(
                                TextSpanStyle(
                                    ColorResources.color(ui, 2131099818), TextUnits.sp(16), null, null, null, null, null, 0L,
                                    null, null, null, 0L, null, null, 65532
                                )
                            )
                            // popTo runs in finally, so the style pushed above is removed even if
                            // reading the string throws.
                            try {
                                builder.append(StringResources.string(ui, 2131886112))
                            } finally {
                                builder.popTo(styleIndex)
                            }
                            ui.endReplaceGroup()
                            builder.append(" ")
                            builder.pushLink(
                                LinkAnnotations.Clickable(
                                    "login",
                                    LinkStyles(
                                        TextSpanStyle(
                                            ColorResources.color(ui, 2131099808), 0L, FontWeights.accent, null, null, null, null, 0L,
                                            null, null, null, 0L, null, null, 65530
                                        ),
                                        14
                                    ),
                                    LoginLinkListener(onLogin)
                                )
                            )
                            // pop closes the link annotation, so only this string is clickable.
                            builder.append(StringResources.string(ui, 2131886157))
                            builder.pop()
                            val loginText = builder.build()
                            ui.endReplaceGroup()
                            Texts.richText(
                                loginText,
                                Paddings.padding(blank, 0.0f, 0.0f, 0.0f, gap, 7).then(HorizontalAlignModifier(horizontalCenter)),
                                0L, 0L, null, 0L, null, 0L, 0,
                                false, 0, 0, null, null, null, ui, 0, 0, 524284
                            )
                        }
                        ui.endReplaceGroup()
                        // The Next button calls onNext directly; its label lambda receives
                        // pageIndex and pageCount.
                        val buttonModifier = Paddings.padding(blank, 0.0f, 0.0f, 0.0f, smallGap, 7)
                        val buttonLabel = ComposableLambdas.create(-1851045353, NextButtonLabel(pageIndex, pageCount), ui)
                        Buttons.button(onNext, buttonModifier, null, false, buttonLabel, ui, 24624, 12)
                        // Three endNode calls close, innermost first, the column, the bottom box
                        // and the content box.
                        ui.endNode()
                        ui.endNode()
                        ui.endNode()
                    }
                    return Unit
                }
            }, composerImpl),
            composerImpl,
            3126,
            4
        )
    }
    // The restarter keeps all five arguments and the caller's changed flags.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = PageContentRestarter(pageIndex, pageCount, page, onNext, onLogin, changed)
    }
}

/**
 * Returns eight stops at positions 0, 1/7, ..., 1; e.g. at position 0.5, 0.5^2.2 is about 0.218,
 * so the top alpha is about 0.782 and the bottom about 0.218.
 */
fun fadeStops(top: Boolean): ArrayList<Pair<Float, Float>> {
    val stops = ArrayList<Pair<Float, Float>>(8)
    for (i in 0 until 8) {
        // Dividing by 7 puts the last of the eight stops exactly at 1.0.
        val position = i.toFloat() / 7
        // Eased alpha: rises towards the content for the top edge, falls away for the bottom edge
        val alpha = if (top) 1.0f - (1.0f - position).pow(2.2f) else (1.0f - position).pow(2.2f)
        // coerceIn keeps alpha within 0 to 1; for positions in 0 to 1 the formula already stays in
        // that range.
        stops.add(position to alpha.coerceIn(0.0f, 1.0f))
    }
    return stops
}
