/*
 * Renders one token-pack row: an outer box with an optional check icon, then a row holding a
 * weighted details column (price and token count) and a trailing column (optional discount badge
 * and selection icon). Everything drawn is chosen from the constructor values, and isSelected
 * switches the price color, token color, icon shape and icon tint. The four nodes are emitted in
 * the same fixed sequence, and the setters read for the first are reused by the rest. The two
 * icons are built on first use and kept in static holders shared by every row.
 */
package unnamed

import java.text.NumberFormat

/**
 * discountPercent null hides the badge, and a null productInfo shows the unavailable text instead
 * of a price. selectionAccentColor colors the price and icon only while the row is not selected.
 */
class PackRowContent(
    val isSelected: Boolean,
    val isProductLoading: Boolean,
    val isProductUnavailable: Boolean,
    val productInfo: ProductInfo?,
    val selectionAccentColor: Long,
    val pack: TokenPack,
    val discountPercent: Int?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments arrive as Any? and are cast, so a composer that is not an o30, or a changed
     * value that is not a Number, throws ClassCastException. The result is always Unit.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as o30
        // Only the low two bits of changed are tested. Changed 6 gives 6 and 3 = 2, so with
        // composer.i() true the whole body is replaced by composer.F(). Changed 7 gives 3, so
        // everything is emitted.
        if (((changed as Number).toInt() and 3) == 2 && composer.i()) {
            composer.F()
        } else {
            // Outer box holding the selection check icon and the row
            val modifier = tL1.a.a
            val boxPolicy = wH.d(mi.a.a, true)
            val boxKeyHash = composer.l().hashCode()
            val boxLocals = composer.n()
            val boxModifier = n30.c(composer, modifier)
            val nodeFactory = d30.a.b_4
            // When composer.j() returns null, nl3.s() runs and a NullPointerException is thrown
            // before any node is started. The same guard precedes each of the four nodes.
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }
            composer.C()
            // composer.f() chooses between creating the node through nodeFactory and calling
            // composer.o(). In both cases the setters below then run in the same order.
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            // These setters and the node factory are read once here and passed unchanged to the
            // row, details and trailing nodes.
            val setMeasurePolicy = d30.a.f_2
            c1.E(composer, boxPolicy, setMeasurePolicy)
            val setLocalMap = d30.a.e_3
            c1.E(composer, boxLocals, setLocalMap)
            val setCompositeKey = d30.a.g
            c1.w(composer, boxKeyHash, setCompositeKey)
            val applyOnAttach = d30.a.h
            c1.D(composer, applyOnAttach)
            val setModifier = d30.a.d_3
            c1.E(composer, boxModifier, setModifier)
            val boxScope = CH.a_4
            // Each M call with a constant is closed by the G call after its conditional content;
            // here it brackets the optional check icon.
            composer.M(-1365574309)
            val selected = isSelected
            if (selected) {
                // The last argument is true only while the product is loading and not marked
                // unavailable.
                CheckIconSlot.render(0, composer, boxScope.a(modifier), isProductLoading && !isProductUnavailable)
            }
            composer.G()

            // Row with the pack details and the trailing badge/icon column
            val spacing = 8f
            // The row gets 20f and the shared 8f spacing, and its children are arranged with
            // tt.g(16f) and mi.a.k.
            val rowModifier = kl.H(modifier, 20f, spacing)
            val centerVertically = mi.a.k
            val rowPolicy = jw2.a(tt.g(16f), centerVertically, composer, 54)
            val rowKeyHash = composer.l().hashCode()
            val rowLocals = composer.n()
            val rowMaterialized = n30.c(composer, rowModifier)
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }
            composer.C()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            c1.E(composer, rowPolicy, setMeasurePolicy)
            c1.E(composer, rowLocals, setLocalMap)
            // X5.h receives the key hash, the composer twice and both the key and attach setters,
            // where the outer box made two separate c1 calls.
            X5.h(rowKeyHash, composer, setCompositeKey, composer, applyOnAttach)
            c1.E(composer, rowMaterialized, setModifier)
            if (!(1.0f > 0.0)) {
                Eb1.a("invalid weight; must be greater than zero")
            }
            // Unlike the other nodes, the details column is materialized from this weighted value
            // instead of the plain modifier.
            val weighted = Vo1(1.0f, true)
            val smallSpacing = 4f
            val detailsPolicy = nZ.a(tt.g(smallSpacing), mi.a.m, composer, 6)
            val detailsKeyHash = composer.l().hashCode()
            val detailsLocals = composer.n()
            val detailsModifier = n30.c(composer, weighted)
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }
            composer.C()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            c1.E(composer, detailsPolicy, setMeasurePolicy)
            c1.E(composer, detailsLocals, setLocalMap)
            X5.h(detailsKeyHash, composer, setCompositeKey, composer, applyOnAttach)
            c1.E(composer, detailsModifier, setModifier)
            val formattedPrice = productInfo?.formattedPrice
            composer.M(749954063)
            // Both a missing productInfo and a null formattedPrice fall back to the
            // unavailable-store string resource.
            val priceText = formattedPrice ?: VA.l(composer, R.string.maker_tokens_store_unavailable)
            composer.G()
            val priceSize = lX.o(22)
            val bold = TO0.f
            val accentColor = selectionAccentColor
            // The price uses IY.f when selected and the accent color otherwise, at size 22 with
            // the bold weight.
            V33.b(
                priceText, null, if (selected) IY.f else accentColor, priceSize, bold, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 1597440, 0, 262058,
            )
            // The count uses the default locale's integer grouping, so 12500 tokens becomes 12,500
            // in an English locale, and is passed with a space and the suffix resource to X5.d.
            val tokensText = X5.d(
                NumberFormat.getIntegerInstance().format(pack.tokens),
                " ",
                VA.l(composer, R.string.maker_tokens_suffix),
            )
            val tokensSize = lX.o(15)
            composer.M(749968125)
            val tokensColor = if (selected) IY.b(IY.f, 0.85f) else XY.a(composer, 2131099961)
            composer.G()
            V33.b(
                tokensText, null, tokensColor, tokensSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 24576, 0, 262122,
            )
            // Ends the details column, so the trailing column that follows sits beside it inside
            // the row.
            composer.r()

            // Trailing column with the discount badge and the selection icon
            val endAlignment = mi.a.o
            val trailingPolicy = nZ.a(tt.g(spacing), endAlignment, composer, 54)
            val trailingKeyHash = composer.l().hashCode()
            val trailingLocals = composer.n()
            val trailingModifier = n30.c(composer, modifier)
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }
            composer.C()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            c1.E(composer, trailingPolicy, setMeasurePolicy)
            c1.E(composer, trailingLocals, setLocalMap)
            X5.h(trailingKeyHash, composer, setCompositeKey, composer, applyOnAttach)
            c1.E(composer, trailingModifier, setModifier)
            composer.M(749978605)
            val discount = discountPercent
            if (discount != null) {
                // The division is in floating point: a discount of 15 becomes 0.15, which the
                // percent formatter prints as 15% in an English locale, whereas integer division
                // would give 0.
                val formattedDiscount = NumberFormat.getPercentInstance().format(discount / 100.0)
                // The formatted percent is the only format argument passed to the save_badge
                // string.
                val badgeText = VA.k(R.string.save_badge, arrayOf<Any?>(formattedDiscount), composer)
                val badgeSize = lX.o(12)
                val badgeTextColor = TokenPackColors.discountBadgeText
                // The badge modifier starts from modifier, adds Zv2.a, the badge background color
                // and pn2.a, and is then given 12f and smallSpacing.
                V33.b(
                    badgeText,
                    kl.H(XA.l(Dj2.b(modifier, Zv2.a), TokenPackColors.discountBadgeBackground, pn2.a), 12f, smallSpacing),
                    badgeTextColor, badgeSize, bold, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    1597824, 0, 262056,
                )
            }
            composer.G()

            // Material icons are built lazily once and cached in their holders
            val icon: A81
            // Selected rows use the filled check-circle icon and unselected rows use the outlined
            // radio-button icon. Both builders pass 24.0f for all four size arguments.
            if (selected) {
                val cached = ET.a
                if (cached != null) {
                    icon = cached
                } else {
                    val builder = A81.a("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultPathNodes: List<F82> = fm3.a
                    val fill = EN2(IY.b)
                    val path = y82()
                    // These first five path calls are identical in both icons; only the subpath
                    // after the first path.a() differs.
                    path.h(12.0f, 2.0f)
                    path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.j(4.48f, 10.0f, 10.0f, 10.0f)
                    path.j(10.0f, -4.48f, 10.0f, -10.0f)
                    path.i(17.52f, 2.0f, 12.0f, 2.0f)
                    path.a()
                    path.h(10.0f, 17.0f)
                    path.g(-5.0f, -5.0f)
                    path.g(1.41f, -1.41f)
                    path.f(10.0f, 14.17f)
                    path.g(7.59f, -7.59f)
                    path.f(19.0f, 8.0f)
                    path.g(-9.0f, 9.0f)
                    path.a()
                    A81.a.a(builder, path.a, fill)
                    val built = builder.b()
                    // Because the icon is stored in ET.a, every later selected row, in any
                    // PackRowContent instance, reuses it without rebuilding the path.
                    ET.a = built
                    icon = built
                }
            } else {
                val cached = il2.a
                if (cached != null) {
                    icon = cached
                } else {
                    val builder = A81.a("Outlined.RadioButtonUnchecked", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultPathNodes: List<F82> = fm3.a
                    val fill = EN2(IY.b)
                    val path = y82()
                    path.h(12.0f, 2.0f)
                    path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.j(4.48f, 10.0f, 10.0f, 10.0f)
                    path.j(10.0f, -4.48f, 10.0f, -10.0f)
                    path.i(17.52f, 2.0f, 12.0f, 2.0f)
                    path.a()
                    path.h(12.0f, 20.0f)
                    path.c(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                    path.j(3.58f, -8.0f, 8.0f, -8.0f)
                    path.j(8.0f, 3.58f, 8.0f, 8.0f)
                    path.j(-3.58f, 8.0f, -8.0f, 8.0f)
                    path.a()
                    A81.a.a(builder, path.a, fill)
                    val built = builder.b()
                    // The same reuse applies to unselected rows through il2.a. The two holders are
                    // filled independently, each on the first row that needs it.
                    il2.a = built
                    icon = built
                }
            }
            // The tint follows the same rule as the price text: IY.f when selected and the accent
            // color otherwise.
            val iconTint = if (selected) IY.f else accentColor
            h71.a(icon, null, jL2.h(modifier, 24f), iconTint, composer, 432, 0)
            // These three calls end, innermost first, the trailing column, the row and the outer
            // box opened above.
            composer.r()
            composer.r()
            composer.r()
        }
        return Unit
    }
}
