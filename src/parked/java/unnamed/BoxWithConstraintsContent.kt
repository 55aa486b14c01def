/*
 * Callable taking a scope, a composer and a change mask that, unless the skip test passes, emits a
 * backdrop and then a column holding a list and, when showBackgroundNotice is set and isGenerating
 * is not, a notice box. Sizes come from scope.e() and scope.d() less contentPadding.a() and set
 * the list width and panel size handed to the list content. The list content object is kept in the
 * composer through x() and q() and rebuilt only when a checked input changes. Groups and nodes are
 * opened and closed in nested order: each M is closed by a G, and each C-started node by an r.
 */
package unnamed

/**
 * Every value is fixed at construction and read on each invoke; most are forwarded unchanged to
 * AiCreationListContent, while contentPadding, navigationState, previewState, sideWidth and
 * bottomHeight also shape the layout here.
 */
class BoxWithConstraintsContent(
    val contentPadding: M22,
    val isWide: Boolean,
    val showBackgroundNotice: Boolean,
    val isGenerating: Boolean,
    val isEnabled: Boolean,
    val previewState: XO1<*>,
    val sideWidth: XO1<Np0>,
    val bottomHeight: XO1<Np0>,
    val navigationState: js1,
    val showTitle: Boolean,
    val showSubtitle: Boolean,
    val isCompact: Boolean,
    val showGrid: Boolean,
    val onAction: ActionHandler,
    val isEditable: Boolean,
    val theme: ThemeController,
    val isVisible: XO1<Boolean>,
    val contentState: XO1<*>,
    val shape: ShapeProvider,
    val isRounded: Boolean,
    val textStyle: TextStyleProvider,
    val focusRequester: FocusController,
    val scrollState: ScrollController,
    val onTextChange: kotlin.jvm.functions.Function1<String, kotlin.Unit>,
    val promptState: XO1<*>,
    val negativeState: XO1<*>,
    val modelState: XO1<*>,
    val modifier: tL1,
    val onSubmit: kotlin.jvm.functions.Function1<kotlin.jvm.functions.Function1<in String, kotlin.Unit>, kotlin.Unit>,
    val textFieldState: TextFieldController,
    val errorState: XO1<*>,
    val density: DensityProvider,
    val layoutDirection: LayoutDirectionProvider,
    val isSubmitting: Boolean,
    val onConfirm: ActionHandler,
    val onCancel: ActionHandler,
    val isFocused: Boolean,
    val promptText: String,
    val imageLoader: ImageLoaderProvider,
    val selectedItem: XO1<*>,
    val progress: XO1<Float>,
    val animationSpec: AnimationSpecProvider,
    val config: CreationConfig,
    val isExpanded: XO1<Boolean>
) : Function3<Any?, Any?, Any?, Any?> {

    // Casts its arguments to GH, o30 and Number, so arguments of other types raise a
    // ClassCastException; the result is always Unit.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as GH
        val composer = p2 as o30
        val changed = (p3 as Number).toInt()
        // If the bits worth 2 and 4 in changed are both clear, the mask gains 4 when
        // composer.L(scope) is true and 2 otherwise; for example, changed 0 with L false gives
        // dirty 2.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.L(scope)) 4 else 2) else changed
        // Nothing changed and recomposition may be skipped
        if ((dirty and 0x13) == 18 && composer.i()) {
            // Reached only when dirty masked with 0x13 equals 18, meaning the bits worth 2 and 16
            // are set and the bit worth 1 is clear, and composer.i() is true; dirty 2 from the
            // example above fails this test, so the layout is emitted.
            composer.F()
        } else {
            val maxHeight = scope.e()
            val padding = contentPadding
            // The difference can be negative; it is passed together with zero to
            // kotlin.ranges.d.a, and the .a of that result becomes availableHeight.
            val heightWithoutPadding = maxHeight - padding.a()
            val clampedHeight = kotlin.ranges.d.a(Np0(heightWithoutPadding), Np0(0f)) as Np0
            val maxWidth = scope.d()
            val availableHeight = clampedHeight.a
            val listWidth: Float
            // Only a wide layout whose PreviewSelection has no item narrows the list, and in every
            // other case listWidth equals maxWidth; the cast runs only when isWide is true.
            if (isWide && (previewState.value as PreviewSelection).item == null) {
                // Example: availableHeight 600 and sideWidth 200 give remaining 384, which goes to
                // kotlin.ranges.d.f along with C00.d(160, maxWidth) and maxWidth, and the .a of
                // the result is the list width.
                val remaining = availableHeight - sideWidth.value.a - 16
                listWidth = (kotlin.ranges.d.f(Np0(remaining), C00.d(Np0(160f), Np0(maxWidth)) as Np0, Np0(maxWidth)) as Np0).a
            } else {
                listWidth = maxWidth
            }
            val minPanelSize = Np0(180f)
            val bottom = bottomHeight.value.a
            // Combines the fixed 180 with the bottomHeight value read on this call.
            val panelSize = (C00.c(minPanelSize, Np0(bottom)) as Np0).a
            val showNotice = showBackgroundNotice && !isGenerating
            val companion = tL1.a.a
            val backgroundModifier = scope.a(companion)
            val enabled = isEnabled
            // The backdrop is emitted before the column opens, taking showNotice, isGenerating and
            // isEnabled.
            com.ralvevan.facerrel.ui.compose.aicreation.AiCreationBackdrop.render(
                showNotice, isGenerating, enabled, backgroundModifier, composer, 0
            )
            // Passes contentPadding.a() to kl.K, the same value taken off the height above.
            val columnModifier = kl.K(jL2.c, 0.0f, 0.0f, 0.0f, padding.a(), 7)
            val columnPolicy = nZ.a(tt.c, mi.a.m, composer, 0)
            val keyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materializedModifier = n30.c(composer, columnModifier)
            val createNode = d30.a.b_4
            // If composer.j() is null, nl3.s() runs and a NullPointerException is thrown;
            // otherwise C() starts the node, and either E(createNode) runs when f() is true or o()
            // runs.
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }
            composer.C()
            if (composer.f()) {
                composer.E(createNode)
            } else {
                composer.o()
            }
            val setMeasurePolicy = d30.a.f_2
            // The measure policy, local map, key hash, attach callback and materialized modifier
            // go to c1 with their d30.a setters in this order; the notice box repeats the
            // sequence, with X5.h covering the key hash and attach steps.
            c1.E(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = d30.a.e_3
            c1.E(composer, localMap, setLocalMap)
            val setKeyHash = d30.a.g
            c1.w(composer, keyHash, setKeyHash)
            val onAttach = d30.a.h
            c1.D(composer, onAttach)
            val setModifier = d30.a.d_3
            c1.E(composer, materializedModifier, setModifier)
            val fillWidth = jL2.c(companion, 1.0f)
            if (!(1.0f > 0.0)) {
                Eb1.a("invalid weight; must be greater than zero")
            }
            val listModifier = fillWidth.e(Vo1(1.0f, true))
            composer.M(1710483387)
            // Kotlin's or evaluates every operand, so each composer check runs on every pass even
            // after one has returned true.
            val invalid = composer.c(maxWidth) or composer.c(listWidth) or composer.c(availableHeight) or
                composer.c(panelSize) or composer.b(showTitle) or composer.b(showSubtitle) or
                composer.b(isCompact) or composer.b(showGrid) or composer.L(onAction) or
                composer.b(isEnabled) or composer.b(showBackgroundNotice) or composer.b(isGenerating) or
                composer.b(isEditable) or composer.z(theme) or composer.L(isVisible) or
                composer.L(contentState) or composer.z(shape) or composer.b(isRounded) or
                composer.z(textStyle) or composer.b(isWide) or composer.L(focusRequester) or
                composer.z(scrollState) or composer.L(onTextChange) or composer.L(promptState) or
                composer.L(negativeState) or composer.L(modelState) or composer.L(previewState) or
                composer.L(modifier) or composer.L(onSubmit) or composer.L(textFieldState) or
                composer.L(errorState) or composer.z(density) or composer.z(layoutDirection) or
                composer.b(isSubmitting) or composer.L(onConfirm) or composer.L(onCancel) or
                composer.b(isFocused) or composer.L(promptText) or composer.z(imageLoader) or
                composer.L(selectedItem)
            // Reuse the remembered list content unless one of its inputs changed
            var content: Any? = composer.x()
            // Content is rebuilt when any check reported a change or when x() returned the o30.a.a
            // marker; the new object is stored with q() so the next x() returns it.
            if (invalid || content === o30.a.a) {
                content = AiCreationListContent(
                    isCompact, showSubtitle, isRounded, isGenerating, progress, maxWidth, listWidth,
                    availableHeight, panelSize, showTitle, showGrid, animationSpec, onAction, isEnabled,
                    showBackgroundNotice, isEditable, theme, isVisible, contentState, shape, textStyle,
                    bottomHeight, isWide, focusRequester, sideWidth, onCancel, isFocused, promptText,
                    scrollState, modifier, onSubmit, config, textFieldState, errorState, density,
                    onTextChange, promptState, negativeState, modelState, previewState, isExpanded,
                    layoutDirection, isSubmitting, onConfirm, imageLoader, selectedItem
                )
                composer.q(content)
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = content as kotlin.jvm.functions.Function1<Any?, kotlin.Unit>
            composer.G()
            fp1.a(listModifier, navigationState, null, null, null, null, false, null, listContent, composer, 0, 508)
            composer.M(1710935543)
            // Same condition as showNotice above, so the notice box appears after the list inside
            // the same column only in that case.
            if (showBackgroundNotice && !isGenerating) {
                val noticeBoxModifier = kl.I(jL2.c(companion, 1.0f), 24f, 0.0f, 2)
                val boxPolicy = wH.d(mi.a.e, false)
                val noticeKeyHash = composer.l().hashCode()
                val noticeLocalMap = composer.n()
                val materializedNoticeModifier = n30.c(composer, noticeBoxModifier)
                if (composer.j() == null) {
                    nl3.s()
                    throw NullPointerException()
                }
                composer.C()
                if (composer.f()) {
                    composer.E(createNode)
                } else {
                    composer.o()
                }
                c1.E(composer, boxPolicy, setMeasurePolicy)
                c1.E(composer, noticeLocalMap, setLocalMap)
                X5.h(noticeKeyHash, composer, setKeyHash, composer, onAttach)
                c1.E(composer, materializedNoticeModifier, setModifier)
                // The same literal serves as the text key here and as the tag passed to z0.z on
                // the text modifier.
                val noticeText = LocalizedStrings.text("ai_creation_background_notice", composer)
                val fontSize = lX.o(14)
                val fontWeight = TO0.d
                val lineHeight = lX.o(20)
                val noticeColor = IY.b(IY.f, 0.45f)
                V33.b(
                    noticeText,
                    z0.z(
                        kl.K(kl.I(jL2.m(companion, 0.0f, 320f, 1), 16f, 0.0f, 2), 0.0f, 12f, 0.0f, 4f, 5),
                        "ai_creation_background_notice"
                    ),
                    noticeColor, fontSize, fontWeight, 0L, null, o13(3), lineHeight, 0, false, 0, 0, null,
                    null, composer, 1597824, 48, 258984
                )
                composer.r()
            }
            // G() ends the group begun by M(1710935543) whether or not the notice was emitted, and
            // r() then ends the column node started by the first C().
            composer.G()
            composer.r()
        }
        return Unit
    }
}
