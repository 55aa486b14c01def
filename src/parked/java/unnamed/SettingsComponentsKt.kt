/*
 * Builds a card container and a toggle row from a five-value style. Each function merges the
 * incoming changed bits with L, z or b checks into a flag word, runs its body when p approves and
 * calls F otherwise, then gives the d field of W's scope, when present, an object built from the
 * original arguments. The six-argument SectionCard fills omitted arguments and forwards to the
 * five-argument one.
 */
package unnamed

/**
 * Fields two and three share one value and fields four and five both take XT.b(black, 0.38f);
 * ToggleRow reads b and c when checked and d and e when not, so unchecked rows get the
 * 0.38f-derived value.
 */
@JvmField
val DefaultStyle: S40 = XT.b.let { black ->
    S40(
        XT.d,
        black,
        black,
        XT.b(black, 0.38f),
        XT.b(black, 0.38f)
    )
}

fun SectionCard(
    style: S40,
    modifier: d62?,
    items: cY,
    composer: uZ?,
    changed: Int
) {
    val restartComposer = composer!!.h(-527864079)
    // Each parameter owns a bit pair: style 6, modifier 0x30, items 0x180. A pair the caller left
    // zero gets its high code (4) when the check returns true and its low code (2) otherwise; a
    // nonzero pair is kept.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.L(style)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.L(modifier)) 32 else 16)
    }
    val flags = if ((changed and 0x180) == 0) dirty or (if (restartComposer.z(items)) 256 else 128) else dirty
    // The 0x93 mask keeps bit value 1 plus the low bit of each pair (2, 16, 128); it equals 146
    // only when all pairs hold low codes and bit value 1 is clear, as with flags 0x92, and then p
    // receives false.
    if (restartComposer.p(flags and 1, (flags and 0x93) != 146)) {
        val columnModifier = k23.c(
            Op2.h(
                Rn1.h(pr.a(J93.d(modifier, X40.d, pV2.a(X40.e), 0L, 0L, 28), style.a, QM2.a), Vn1.Max),
                0.0f,
                X40.i,
                1
            ),
            k23.b(restartComposer)
        )
        // The items pair moves up three bits; the call to x shifts it down six, so items code 256
        // becomes 2048, then 32, and with 6 added x receives 38.
        val contentFlags = flags shl 3 and 0x1c00
        val measurePolicy = UU.a(aj.c, h6.a.m, restartComposer, 0)
        val compositeKeyHash = restartComposer.T.hashCode()
        val localMap = restartComposer.P()
        val materialized = tZ.c(restartComposer, columnModifier)
        // Create or reuse the layout node, then apply its policy, locals and modifier
        val factory = mZ.a.b_4
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.E(factory)
        } else {
            restartComposer.o()
        }
        V30.e(restartComposer, measurePolicy, mZ.a.f_2)
        V30.e(restartComposer, localMap, mZ.a.e_3)
        V30.c(restartComposer, compositeKeyHash, mZ.a.g)
        V30.d(restartComposer, mZ.a.h)
        V30.e(restartComposer, materialized, mZ.a.d_3)
        // Items are passed to x only after the measure policy, locals, key hash and modifier are
        // set, and U(true) then matches the earlier C().
        items.x(YU.a, restartComposer, contentFlags shr 6 and 0x70 or 6)
        restartComposer.U(true)
    } else {
        restartComposer.F()
    }
    // The scope gets the original changed value, not the computed flags.
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = a50(style, modifier, items, changed)
    }
}

fun SectionCard(
    modifier: d62?,
    style: S40?,
    items: (W40) -> Unit,
    composer: uZ?,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer!!.h(-625529233)
    val modifierDefault = defaults and 1
    // Defaults bit 1 marks the modifier as omitted: its pair is forced to 6 without checking the
    // argument, and the body swaps in d62.a.a.
    val dirty = if (modifierDefault != 0) {
        changed or 6
    } else {
        (if (restartComposer.L(modifier)) 4 else 2) or changed
    }
    val styleDefault = defaults and 2
    // Defaults bit 2 does the same for style with 0x30 and DefaultStyle; the items code is added
    // without looking at changed.
    val flags = (if (styleDefault != 0) dirty or 0x30 else dirty or (if (restartComposer.L(style)) 32 else 16)) or
        (if (restartComposer.z(items)) 256 else 128)
    var currentModifier = modifier
    var currentStyle = style
    if (restartComposer.p(flags and 1, (flags and 0x93) != 146)) {
        if (modifierDefault != 0) {
            currentModifier = d62.a.a
        }
        if (styleDefault != 0) {
            currentStyle = DefaultStyle
        }
        // Flags are remapped to the inner layout: the modifier pair moves up three into 0x30, the
        // style pair down three into 6, and 0x180 is set, so modifier 4 and style 32 give 32 + 4 +
        // 384 = 420; the !! throws for a null style when defaults bit 2 is clear.
        SectionCard(
            currentStyle!!,
            currentModifier,
            dY.b(-250345048, Y40(items, currentStyle), restartComposer),
            restartComposer,
            flags shl 3 and 0x70 or (flags shr 3 and 0xe or 0x180)
        )
    } else {
        restartComposer.F()
    }
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = Z40(currentModifier, currentStyle, items, changed, defaults)
    }
}

fun ToggleRow(
    title: String,
    isChecked: Boolean,
    style: S40,
    modifier: d62?,
    icon: HX0?,
    onCheckedChange: () -> Unit,
    composer: uZ?,
    changed: Int
) {
    val restartComposer = composer!!.h(-2001167027)
    // Six pairs follow the same rule: title 6, isChecked 0x30, style 0x180, modifier 0xc00, icon
    // 0x6000, onCheckedChange 0x30000.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.L(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.b(isChecked)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.L(style)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.L(modifier)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.z(icon)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.z(onCheckedChange)) 131072 else 65536)
    }
    // The 0x12493 mask keeps bit value 1 and the low bit of all six pairs; it equals 74898 only
    // when every pair holds its low code.
    if (restartComposer.p(dirty and 1, (dirty and 0x12493) != 74898)) {
        val verticalAlignment = X40.f
        val spacing = X40.h
        val arrangement = aj.g(spacing)
        // The click handler is remembered and only rebuilt when its inputs change
        val inputsChanged = ((dirty and 0x70) == 32) or ((dirty and 0x70000) == 131072)
        // The value from x is replaced by a new b50 and stored with q when isChecked's pair is 32,
        // onCheckedChange's pair is 131072, or x returns uZ.a.a.
        var onClick: Any? = restartComposer.x()
        if (inputsChanged || onClick == uZ.a.a) {
            onClick = b50(onCheckedChange, isChecked)
            restartComposer.q(onClick)
        }
        val clickableModifier = re3.d(mQ.c(12, modifier, title, onClick as () -> Unit, isChecked), 1.0f)
        val startPadding = X40.a_4
        val endPadding = X40.b
        val verticalPadding = X40.c
        val rowModifier = Op2.h(
            re3.j(clickableModifier, startPadding, verticalPadding, endPadding, verticalPadding),
            spacing,
            0.0f,
            2
        )
        val rowPolicy = DV2.a(arrangement, verticalAlignment, restartComposer, 54)
        val compositeKeyHash = restartComposer.T.hashCode()
        val localMap = restartComposer.P()
        val materialized = tZ.c(restartComposer, rowModifier)
        val factory = mZ.a.b_4
        restartComposer.C()
        if (restartComposer.S) {
            restartComposer.E(factory)
        } else {
            restartComposer.o()
        }
        val setMeasurePolicy = mZ.a.f_2
        V30.e(restartComposer, rowPolicy, setMeasurePolicy)
        val setLocalMap = mZ.a.e_3
        V30.e(restartComposer, localMap, setLocalMap)
        val setKeyHash = mZ.a.g
        V30.c(restartComposer, compositeKeyHash, setKeyHash)
        val applyPending = mZ.a.h
        V30.d(restartComposer, applyPending)
        val setModifier = mZ.a.d_3
        V30.e(restartComposer, materialized, setModifier)
        // With no icon, M gets a key one below the icon branch's and is closed at once by
        // U(false).
        if (icon == null) {
            restartComposer.M(-1597947094)
            restartComposer.U(false)
        } else {
            restartComposer.M(-1597947093)
            val iconPadding = X40.j
            val iconModifier = re3.g(d62.a.a, iconPadding, 0.0f, iconPadding, iconPadding, 2)
            val boxPolicy = nz.d(h6.a.a, false)
            val iconKeyHash = restartComposer.T.hashCode()
            val iconLocalMap = restartComposer.P()
            val iconMaterialized = tZ.c(restartComposer, iconModifier)
            restartComposer.C()
            if (restartComposer.S) {
                restartComposer.E(factory)
            } else {
                restartComposer.o()
            }
            V30.e(restartComposer, boxPolicy, setMeasurePolicy)
            V30.e(restartComposer, iconLocalMap, setLocalMap)
            d50.a(iconKeyHash, restartComposer, setKeyHash, restartComposer, applyPending)
            V30.e(restartComposer, iconMaterialized, setModifier)
            // The icon uses style.c when checked and style.e when not; the U(true) that follows
            // matches the icon box's C(), and U(false) matches M.
            val iconColor = if (isChecked) style.c else style.e
            icon.x(XT(iconColor), restartComposer, 0)
            restartComposer.U(true)
            restartComposer.U(false)
        }
        // Text uses style.b when checked and style.d when not.
        val textColor = if (isChecked) style.b else style.d
        val textStyle = Dz3(textColor, X40.m, X40.n, X40.p, X40.g, X40.o, 16613240)
        if (!(1.0f > 0.0)) {
            Dk1.a("invalid weight; must be greater than zero")
        }
        // Only title's pair, dirty and 0xe, reaches mu.b, merged with 0x180000.
        mu.b(title, yE1(1.0f, true), textStyle, 0, false, 1, 0, restartComposer, dirty and 0xe or 0x180000, 952)
        restartComposer.U(true)
    } else {
        restartComposer.F()
    }
    // As in SectionCard, c50 receives the original changed value rather than dirty.
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = c50(title, isChecked, style, modifier, icon, onCheckedChange, changed)
    }
}
