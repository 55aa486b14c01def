/*
 * Emits an outer box node through the composer and fills it according to contentState. Loading
 * shows a section drawer, and Error shows an error view. Content gets an effect keyed on loadKey,
 * plus an inner box holding the comment view, with if3.b drawn against sheetState. Each lambda
 * passed down is stored in the composer slot and rebuilt only when the values it captures change.
 * Every M call is matched by a G, and every C by an r, on each branch that does not throw.
 */
package unnamed

class ModalBottomSheetContent(
    val contentState: ViewState,
    val tag: String,
    val viewModel: CommentViewModel,
    val onDismiss: Function0<Unit>,
    val sheetState: lf3,
    val sheetId: String,
    val subtitle: String,
    val flags: Int,
    val actionLabel: String,
    val onAction: Function0<Unit>,
    val onSelect: Function1<String, Unit>,
) : HX0 {
    override fun x(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as uZ
        val changed = (o2 as Number).toInt()
        // When the masked changed bits equal 16 and composer.i() is true, none of the body runs
        // and only composer.F() is called.
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.F()
        } else {
            val center = h6.a.e
            val modifier = d62.a.a
            val sheetModifier = re3.b(re3.c(re3.d(modifier, 1.0f), 0.8f), 0.0f, 240, 1)
            val measurePolicy = nz.d(center, false)
            val compositeKeyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materialized = tZ.c(composer, sheetModifier)
            val constructor = mZ.a.b_4
            // If composer.j() is null, QY.b() is called and a NullPointerException is thrown, so
            // no node steps run without it.
            if (composer.j() == null) {
                QY.b()
                throw NullPointerException()
            }
            composer.C()
            // When composer.f() is true, the node is made from constructor through E. Otherwise
            // o() is called instead.
            if (composer.f()) {
                composer.E(constructor)
            } else {
                composer.o()
            }
            val setMeasurePolicy = mZ.a.f_2
            // Measure policy, local map, key hash, reuse hook and modifier are applied in this
            // order through the mZ.a setters.
            V30.e(composer, measurePolicy, setMeasurePolicy)
            val setLocalMap = mZ.a.e_3
            V30.e(composer, localMap, setLocalMap)
            val setKeyHash = mZ.a.g
            V30.c(composer, compositeKeyHash, setKeyHash)
            val reuseUpdate = mZ.a.h
            V30.d(composer, reuseUpdate)
            val setModifier = mZ.a.d_3
            V30.e(composer, materialized, setModifier)
            val boxScope = uz.a_4
            val state = contentState
            // Each branch opens with its own integer key passed to M and closes with G.
            if (state is ViewState.Loading) {
                composer.M(-831382927)
                WatchfaceSectionDrawer.drawSection(boxScope.c(modifier, center), 0L, composer, 0, 2)
                composer.G()
            } else if (state is ViewState.Error) {
                composer.M(-831243334)
                ErrorStateView.render(state.error, boxScope.c(modifier, center), 0, 0, 0, null, composer, 0, 60)
                composer.G()
            } else {
                // Any state other than the three handled kinds closes its group and then throws,
                // so nothing is drawn for it.
                if (state !is ViewState.Content) {
                    composer.M(1220107560)
                    composer.G()
                    throw NoWhenBranchMatchedException()
                }
                composer.M(-831016166)
                val loadKey = state.loadKey
                composer.M(1220119865)
                // The effect is rebuilt when state, tag, viewModel or onDismiss report a change,
                // or when the slot still holds the empty marker uZ.a.a on first use.
                val invalid = composer.z(state) or composer.L(tag) or composer.z(viewModel) or composer.L(onDismiss)
                var effect = composer.x()
                val empty = uZ.a.a
                if (invalid || effect === empty) {
                    effect = WatchfaceCommentSnackbarCoroutine(state, tag, sheetState, viewModel, onDismiss, null)
                    composer.q(effect)
                }
                composer.G()
                Sv0.e(composer, loadKey, effect as Function2<Any?, Any?, Any?>)
                // A second box, aligned by h6.a.a, nests inside the first and repeats the same
                // node steps with the same setters.
                val innerPolicy = nz.d(h6.a.a, false)
                val innerKeyHash = composer.l().hashCode()
                val innerLocalMap = composer.n()
                val innerModifier = tZ.c(composer, modifier)
                if (composer.j() == null) {
                    QY.b()
                    throw NullPointerException()
                }
                composer.C()
                if (composer.f()) {
                    composer.E(constructor)
                } else {
                    composer.o()
                }
                V30.e(composer, innerPolicy, setMeasurePolicy)
                V30.e(composer, innerLocalMap, setLocalMap)
                // NY.b takes the key hash and the reuse setter together, in place of the separate
                // V30.c and V30.d calls used for the outer box.
                NY.b(innerKeyHash, composer, setKeyHash, composer, reuseUpdate)
                V30.e(composer, innerModifier, setModifier)
                composer.M(2008779826)
                // Each of the three handlers below is kept in its own slot and rebuilt only when
                // viewModel changes or the slot is empty.
                val postCommentChanged = composer.z(viewModel)
                var postComment = composer.x()
                if (postCommentChanged || postComment === empty) {
                    postComment = PostCommentLambda(viewModel)
                    composer.q(postComment)
                }
                composer.G()
                composer.M(2008785237)
                val selectChanged = composer.z(viewModel)
                var selectHandler = composer.x()
                if (selectChanged || selectHandler === empty) {
                    selectHandler = DispatchFunction5(viewModel, 3)
                    composer.q(selectHandler)
                }
                composer.G()
                composer.M(2008787597)
                val loadNextChanged = composer.z(viewModel)
                var loadNextPage = composer.x()
                if (loadNextChanged || loadNextPage === empty) {
                    // Creates a bound reference to CommentViewModel.loadNextPage on viewModel,
                    // which is later passed on as a Function0.
                    loadNextPage = FlowForHoriztonalWeight(0, viewModel, CommentViewModel::class.java, "loadNextPage", "loadNextPage()V", 0)
                    composer.q(loadNextPage)
                }
                val loadNextReference = loadNextPage as nx1
                composer.G()
                WatchfaceCommentViews.CommentSuccessView(
                    state,
                    sheetId,
                    subtitle,
                    flags,
                    actionLabel,
                    onAction,
                    onSelect,
                    postComment as Function2<Any?, Any?, Unit>,
                    selectHandler as Function1<Any?, Unit>,
                    loadNextReference as Function0<Unit>,
                    composer,
                    0,
                )
                // if3.b is placed in the outer box with h6.a.h alignment, after the inner box has
                // been closed.
                if3.b(sheetState, boxScope.c(modifier, h6.a.h), null, composer, 6, 4)
                // This r() pairs with the inner C(), and the later r() pairs with the outer C().
                composer.r()
                composer.G()
            }
            composer.r()
        }
        return Unit
    }
}
