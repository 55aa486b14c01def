/*
 * Builds a sync sheet. SyncSheet draws a rounded, shadowed surface whose content is
 * SyncSheetContentLambda. SyncSheetTitle and SyncSheetBody each draw one clickable row and share
 * StatusLabel and ProgressIndicator. Every function starts with h on the composer and calls F
 * instead of drawing when its flag test holds and i() returns true. It ends by storing a restart
 * lambda with its own arguments in the d field of the scope from W.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity

object SyncSheetContent {

    /**
     * Used as the row size for both the title row and the body row, so changing it changes both.
     */
    @JvmField
    val SHEET_SPACING: Float = 52f

    /**
     * Draws the title as one line in the label style, keeping two remembered values: a font size
     * that starts at 15f and a fitting flag that starts at false. Both go back to these start
     * values whenever the title bits read 4, and TextFitLambda is built with both.
     */
    @JvmStatic
    fun StatusLabel(title: String, color: Long, composer: o30, changed: Int) {
        val w = composer.h(1551838923)
        // The title bits are always recomputed, while the color bits are added only when bits 0x30
        // of changed are clear.
        var flags = changed or (if (w.L(title)) 4 else 2)
        if ((changed and 0x30) == 0) {
            flags = flags or (if (w.e(color)) 32 else 16)
        }
        // Worked case: changed 0 with L and e both false gives 2 or 16 = 18, and 18 and 0x13 = 18,
        // so F runs when i() is also true. Either call returning true breaks the match: 20 or 34
        // masked with 0x13 gives 16 or 2.
        if ((flags and 0x13) == 18 && w.i()) {
            w.F()
        } else {
            w.M(-1781625732)
            val titleFlags = flags and 0xe
            val titleChanged = titleFlags == 4
            var fontSizeSlot = w.x()
            val empty = o30.a.a
            if (titleChanged || fontSizeSlot === empty) {
                fontSizeSlot = iQ.C(15.0f)
                w.q(fontSizeSlot)
            }
            val fontSize: JP2 = fontSizeSlot as XO1
            w.U(false)
            w.M(-1781623096)
            var fittingSlot = w.x()
            if (titleChanged || fittingSlot === empty) {
                fittingSlot = iQ.C(false)
                w.q(fittingSlot)
            }
            val fitting: JP2 = fittingSlot as XO1
            w.U(false)
            val style = AppTextStyles.label.style
            val textSize = lX.q(4294967296L, (fontSize.value as Number).toFloat())
            var modifier: tL1 = tL1.a.a
            if (fitting.value as Boolean) {
                modifier = AppExtensions.fitting(modifier)
            }
            w.M(-1781608790)
            val statesChanged = w.L(fitting) or w.L(fontSize)
            var layoutCallback = w.x()
            // The callback is rebuilt only when L reports a change for either remembered object,
            // not when only the title changes.
            if (statesChanged || layoutCallback === empty) {
                layoutCallback = TextFitLambda(4, fitting, fontSize)
                w.q(layoutCallback)
            }
            val onTextLayout = layoutCallback as Function1<*, *>
            w.U(false)
            V33.b(title, modifier, color, textSize, null, 0L, null, null, 0L, 1, false, 1, 0, onTextLayout, style, w,
                titleFlags or ((flags shl 3) and 0x380), 12610944, 36840)
        }
        val scope = w.W()
        if (scope != null) {
            scope.d = StatusLabelRestartLambda(title, color, changed)
        }
    }

    /**
     * Draws with jC1.a a value read through sp2.c and sized with 28f through jL2.h. F replaces
     * this only when changed is 0 and i() is true, so any nonzero changed forces the jC1.a call.
     */
    @JvmStatic
    fun ProgressIndicator(composer: o30, changed: Int) {
        val w = composer.h(-66002392)
        if (changed == 0 && w.i()) {
            w.F()
        } else {
            jC1.a(sp2.c(LC1(2131820569), w, 6).value, jL2.h(kl.K(tL1.a.a, 0.0f, 0.0f, 4f, 0.0f, 11), 28f), false,
                Int.MAX_VALUE, false, w, 1572912, 0, 4194236)
        }
        val scope = w.W()
        if (scope != null) {
            scope.d = IntRestartLambda(changed)
        }
    }

    @JvmStatic
    fun SyncSheet(
        syncSheetState: SyncSheetState,
        modifier: tL1,
        callbacks: WatchfaceDetailActivity,
        onMeasured: Function1<Any?, Any?>,
        composer: o30,
        changed: Int
    ) {
        val w = composer.h(2065829914)
        // Worked case: changed 1024 with z and both L calls false gives 1024 or 2 or 16 or 128 =
        // 1170, which survives the 0x493 mask and allows F. With changed 0 the 1024 bit is never
        // set, so the sheet is always drawn. onMeasured takes no part in this test.
        if (((changed or (if (w.z(syncSheetState)) 4 else 2) or (if (w.L(modifier)) 32 else 16)
                    or (if (w.L(callbacks)) 256 else 128)) and 0x493) == 1170 && w.i()) {
            w.F()
        } else {
            val cornerRadius = 20f
            val shape = Zv2.c(cornerRadius, cornerRadius)
            val surfaceColor = IY.f
            // The one elevation value feeds elevationPx for the shadow, the kl.K offset and
            // UW2.a's argument.
            val elevation = 16f
            val elevationPx = (w.k(d40.h_2) as Hk0).q1(elevation)
            w.M(1105965691)
            var measureCallback = w.x()
            // The callback is created only when the slot holds o30.a.a, so it is built from the
            // onMeasured of the first pass that finds the slot empty and then kept.
            if (measureCallback === o30.a.a) {
                measureCallback = MeasureLambda(onMeasured, 4)
                w.q(measureCallback)
            }
            val onPlaced = measureCallback as Function1<*, *>
            w.U(false)
            val measured = c1.B(modifier, onPlaced)
            val shadowColors = arrayOf(IY(IY.i), IY(IY.b(IY.b, 0.16f)))
            UW2.a(kl.K(XA.k(measured, pI.a.b(elevationPx, 10, listOf(*shadowColors))), 0.0f, elevation, 0.0f, 0.0f, 13),
                shape, surfaceColor, 0L, 0.0f, elevation, z0.d(ResourceColors.resolveColor(w, 2131099983), 1),
                P10.b(-293498763, SyncSheetContentLambda(surfaceColor, syncSheetState, callbacks), w), w,
                12779904, 24)
        }
        val scope = w.W()
        if (scope != null) {
            scope.d = SheetRestartLambda(changed, 1, onMeasured, syncSheetState, modifier, callbacks)
        }
    }

    /**
     * Picks the title from the sync action and, for Retry, from the purchase state. It then draws
     * a clipped row with an optional click, background colors, an optional icon and a StatusLabel
     * tinted by one content color. Ready and Done share one string, InProgress and Finished each
     * have their own, and any other action throws from GroupErrors.unexpectedBranch.
     */
    @JvmStatic
    fun SyncSheetTitle(
        sync: SyncSheetState,
        callbacks: WatchfaceDetailActivity,
        modifier: tL1,
        composer: o30,
        changed: Int
    ) {
        val w = composer.h(-1041559285)
        // The modifier bits are checked only when bits 0x180 of changed are clear. With changed 0
        // and no change reported, flags are 2 or 16 or 128 = 146, which passes the 0x93 test.
        var flags = (if (w.z(sync)) 4 else 2) or changed or (if (w.L(callbacks)) 32 else 16)
        if ((changed and 0x180) == 0) {
            flags = flags or (if (w.L(modifier)) 256 else 128)
        }
        if ((flags and 0x93) == 146 && w.i()) {
            w.F()
        } else {
            val disabled = sync.action.isDisabled()
            val action = sync.action
            val purchaseState = sync.purchaseState
            val title: String
            if (action != SyncAction.Ready && action != SyncAction.Done) {
                if (action == SyncAction.InProgress) {
                    title = StringGroups.groupString(w, -1193774636, 2131887278, w, false)
                } else if (action == SyncAction.Retry) {
                    w.M(1647802496)
                    // Under Retry, an individual purchase shows a prefix, a space and its value,
                    // and Cancelled joins two strings with a space. Failure shows its own message,
                    // and any other state uses a fourth string.
                    if (purchaseState is SyncSheetCta.IndividualPurchase) {
                        w.M(1647890567)
                        val prefix = VA.l(w, 2131886521)
                        title = prefix + " " + purchaseState.value
                        w.U(false)
                    } else if (purchaseState is SyncSheetCta.Cancelled) {
                        w.M(1648097306)
                        title = VA.l(w, 2131887277) + " " + VA.l(w, 2131886120)
                        w.U(false)
                    } else if (purchaseState is SyncSheetCta.Failure) {
                        w.M(1648294063)
                        w.U(false)
                        title = purchaseState.message
                    } else {
                        title = StringGroups.groupString(w, 1648370664, 2131887277, w, false)
                    }
                    w.U(false)
                } else {
                    if (action != SyncAction.Finished) {
                        throw GroupErrors.unexpectedBranch(-1193780707, w, false)
                    }
                    title = StringGroups.groupString(w, -1193747698, 2131887280, w, false)
                }
            } else {
                title = StringGroups.groupString(w, -1193777458, 2131887279, w, false)
            }
            val showPrice = purchaseState is SyncSheetCta.IndividualPurchase
            val showFailure = purchaseState is SyncSheetCta.Failure
            val backgroundShape = Zv2.b(130)
            // These three M calls are matched by the U(false) calls after the clickable,
            // background and failure-background steps, so a change between them must keep that
            // pairing.
            w.M(-1193721938)
            w.M(-1193729534)
            w.M(-1193735571)
            val clipped = Dj2.b(modifier, backgroundShape)
            val base = tL1.a.a
            val clickableModifier: tL1
            // A disabled action gets no click handler. Otherwise ActivityActionLambda with 5 is
            // cached and rebuilt when bits 0x70 of flags equal 32, that is, when callbacks were
            // reported as changed.
            if (!disabled) {
                w.M(-1186015483)
                val callbacksChanged = (flags and 0x70) == 32
                var clickAction = w.x()
                if (callbacksChanged || clickAction === o30.a.a) {
                    clickAction = ActivityActionLambda(callbacks, 5)
                    w.q(clickAction)
                }
                val onClick = clickAction as Function0<*>
                w.U(false)
                clickableModifier = clipped.e(i30.e(base, onClick))
            } else {
                clickableModifier = clipped.e(base)
            }
            w.U(false)
            val rectangle = pn2.a
            val backgroundModifier: tL1
            if (showPrice) {
                backgroundModifier = clickableModifier.e(XA.l(base, ResourceColors.resolveColor(w, 2131099799), rectangle))
            } else {
                backgroundModifier = clickableModifier.e(XA.l(base, ResourceColors.resolveColor(w, 2131099793), rectangle))
            }
            w.U(false)
            val actionModifier = if (showFailure) {
                backgroundModifier.e(XA.l(base, ResourceColors.resolveColor(w, 2131099799), rectangle))
            } else {
                backgroundModifier.e(base)
            }
            w.U(false)
            val rowModifier = kl.I(jL2.d(actionModifier, SHEET_SPACING), 16f, 0.0f, 2)
            val measurePolicy = jw2.a(tt.e, mi.a.k, w, 54)
            val compositeKeyHash = w.T.hashCode()
            val localMap = w.P()
            val materialized = n30.c(w, rowModifier)
            val constructor = d30.a.b_4
            // C pairs with the U(true) at the end of this branch. Between them, E with the
            // constructor runs when S is true and o runs otherwise, then c1 receives the measure
            // policy, local map, key hash and materialized modifier with their d30.a values.
            w.C()
            if (w.S) {
                w.E(constructor)
            } else {
                w.o()
            }
            c1.E(w, measurePolicy, d30.a.f_2)
            c1.E(w, localMap, d30.a.e_3)
            c1.w(w, compositeKeyHash, d30.a.g)
            c1.D(w, d30.a.h)
            c1.E(w, materialized, d30.a.d_3)
            // A price state shows one icon, a failure state shows none, and every other state
            // shows a second icon. The same three cases pick the content color, with the label
            // style's color used for the last case.
            val icon: Int? = if (showPrice) {
                2131231384
            } else if (showFailure) {
                null
            } else {
                2131231399
            }
            val contentColor: Long
            if (showPrice) {
                contentColor = ColorGroups.groupColor(w, 1889179656, 2131099807, w, false)
            } else if (!showFailure) {
                w.M(1889353008)
                contentColor = ResourceColors.resolveColor(w, AppTextStyles.label.colorRes)
                w.U(false)
            } else {
                contentColor = ColorGroups.groupColor(w, 1889282979, 2131099951, w, false)
            }
            w.M(-1185975615)
            if (icon != null) {
                h71.b(I32.a(icon, w, 0), null, kl.K(base, 0.0f, 0.0f, 4f, 0.0f, 11), contentColor, w, 440, 0)
            }
            w.U(false)
            StatusLabel(title, contentColor, w, 0)
            w.U(true)
        }
        val scope = w.W()
        if (scope != null) {
            scope.d = TitleRestartLambda(sync, callbacks, modifier, changed, 2)
        }
    }

    /**
     * Draws the body row: a clipped, optionally clickable row holding ProgressIndicator and either
     * a success string in StatusLabel or a text chosen from the purchase state. Every state except
     * Cancelled uses the same string resource. Bit 8 of defaults means success is forced to false.
     */
    @JvmStatic
    fun SyncSheetBody(
        sync: SyncSheetState,
        callbacks: WatchfaceDetailActivity,
        modifier: tL1,
        showSuccess: Boolean,
        composer: o30,
        changed: Int,
        defaults: Int
    ) {
        var success = showSuccess
        val w = composer.h(-334708703)
        var flags = (if (w.z(sync)) 4 else 2) or changed or (if (w.L(callbacks)) 32 else 16)
        if ((changed and 0x180) == 0) {
            flags = flags or (if (w.L(modifier)) 256 else 128)
        }
        // A defaulted success sets both 0xc00 bits, so the 1024 bit the skip test needs is
        // present. Worked case: changed 0, defaults 8 and no change reported give 2 or 16 or 128
        // or 3072, which masks with 0x493 to 1170.
        val successDefaulted = defaults and 8
        if (successDefaulted != 0) {
            flags = flags or 0xc00
        } else if ((changed and 0xc00) == 0) {
            flags = flags or (if (w.b(success)) 2048 else 1024)
        }
        if ((flags and 0x493) == 1170 && w.i()) {
            w.F()
        } else {
            if (successDefaulted != 0) {
                success = false
            }
            val disabled = sync.action.isDisabled()
            val backgroundShape = Zv2.b(130)
            val backgroundColor = ResourceColors.resolveColor(w, 2131099898)
            val purchaseState = sync.purchaseState
            val backgroundText: String
            if (purchaseState is SyncSheetCta.Empty) {
                backgroundText = StringGroups.groupString(w, -918679778, 2131887275, w, false)
            } else if (purchaseState is SyncSheetCta.Cancelled) {
                backgroundText = StringGroups.groupString(w, -918676894, 2131887276, w, false)
            } else {
                backgroundText = StringGroups.groupString(w, -918674818, 2131887275, w, false)
            }
            val clipped = Dj2.b(modifier, backgroundShape)
            val base = tL1.a.a
            val clickableModifier: tL1
            if (!disabled) {
                w.M(1808524602)
                val callbacksChanged = (flags and 0x70) == 32
                var clickAction = w.x()
                if (callbacksChanged || clickAction === o30.a.a) {
                    clickAction = DismissLambda(callbacks, 0)
                    w.q(clickAction)
                }
                val onClick = clickAction as Function0<*>
                w.U(false)
                clickableModifier = clipped.e(i30.e(base, onClick))
            } else {
                clickableModifier = clipped.e(base)
            }
            val backgroundModifier: tL1
            // Success wraps the background color in HighlightModifier through n30.a. Otherwise the
            // color is applied as a plain background, and the padding value rises from 8f to 16f.
            if (success) {
                val highlight = HighlightModifier(backgroundColor)
                backgroundModifier = clickableModifier.e(n30.a(base, Cc1.a_4, highlight))
            } else {
                backgroundModifier = clickableModifier.e(XA.l(base, backgroundColor, pn2.a))
            }
            val actionModifier = jL2.d(kl.I(backgroundModifier, if (success) 8f else 16f, 0.0f, 2), SHEET_SPACING)
            val measurePolicy = jw2.a(tt.e, mi.a.k, w, 54)
            val compositeKeyHash = w.T.hashCode()
            val localMap = w.P()
            val materialized = n30.c(w, actionModifier)
            val constructor = d30.a.b_4
            w.C()
            if (w.S) {
                w.E(constructor)
            } else {
                w.o()
            }
            c1.E(w, measurePolicy, d30.a.f_2)
            c1.E(w, localMap, d30.a.e_3)
            c1.w(w, compositeKeyHash, d30.a.g)
            c1.D(w, d30.a.h)
            c1.E(w, materialized, d30.a.d_3)
            if (success) {
                w.M(230236516)
                val string = VA.l(w, 2131886743)
                ProgressIndicator(w, 0)
                // Changed 48 sets both 0x30 bits, so StatusLabel skips its e check on IY.f. With
                // an unchanged title its flags are 48 or 2 = 50, and 50 and 0x13 = 18 allows F.
                StatusLabel(string, IY.f, w, 48)
                w.U(false)
            } else {
                w.M(230480951)
                ProgressIndicator(w, 0)
                val appearance = AppTextStyles.label
                val style = appearance.style
                V33.b(backgroundText, null, ResourceColors.resolveColor(w, appearance.colorRes), 0L, null, 0L, null, null,
                    0L, 2, false, 2, 0, null, style, w, 0, 12607872, 110586)
                w.U(false)
            }
            w.U(true)
        }
        val scope = w.W()
        if (scope != null) {
            // success is passed after defaulting, together with the original defaults, so a
            // restart with bit 8 set still forces false.
            scope.d = BodyRestartLambda(sync, callbacks, modifier, success, changed, defaults)
        }
    }
}
