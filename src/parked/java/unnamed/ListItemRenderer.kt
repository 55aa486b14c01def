/*
 * Draws one row of a watch face list. It looks up items[index], makes the row clickable with a
 * remembered ItemClickHandler that hands the item to content, then emits a node holding the
 * thumbnail, the name and the creator line. Inputs arrive untyped and are cast, so callers must
 * pass the scope, an Int index, the composer and an Int change mask in that order.
 */
package unnamed

class ListItemRenderer(
    @JvmField val items: List<Watchface>,
    @JvmField val content: (Watchface) -> Unit,
    @JvmField val spacing: Float
) : JX0 {
    override fun b(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val scope = o as fF1
        val index = (o1 as Number).toInt()
        val composer = o2 as uZ
        val changed = (o3 as Number).toInt()
        // Bit flags recording which arguments changed since the last composition.
        var dirty: Int
        // When bits 6 are clear, the scope bits are filled in here: 4 if composer.L(scope) is
        // true, otherwise 2.
        if ((changed and 6) == 0) {
            dirty = (if (composer.L(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // The second argument is false only when dirty and 0x93 equals 146, for example 2, 16 and
        // 128 together. Example: with changed 0 and both checks true, dirty is 4 or 32 = 36, and
        // 36 and 0x93 is 0.
        if (composer.p(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.M(-1957741808)
            val modifier = d62.a
            composer.M(629583856)
            val onClick = content
            val clickChanged = composer.L(onClick) or composer.z(item)
            var remembered = composer.x()
            // A new handler is built and stored only if the callback or the item changed, or if
            // nothing is stored yet. Otherwise the value from composer.x() is reused.
            if (clickChanged || remembered === uZ.a.a) {
                remembered = ItemClickHandler(onClick, item)
                composer.q(remembered)
            }
            val clickAction = remembered as Function0<*>
            composer.G()
            val clickableModifier = pZ.e(modifier, clickAction)
            val measurePolicy = UU.a(aj.c, h6.a.m, composer, 0)
            val compositeKeyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materializedModifier = tZ.c(composer, clickableModifier)
            val nodeFactory = mZ.a.b_4
            // A null composer.j() calls QY.b() and then throws NullPointerException before any
            // node is created.
            if (composer.j() == null) {
                QY.b()
                throw NullPointerException()
            }
            composer.C()
            // composer.f() chooses between creating the node from nodeFactory and calling
            // composer.o(). Either way, the V30 setters below run next.
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            V30.e(composer, measurePolicy, mZ.a.f_2)
            V30.e(composer, localMap, mZ.a.e_3)
            V30.c(composer, compositeKeyHash, mZ.a.g)
            V30.d(composer, mZ.a.h)
            V30.e(composer, materializedModifier, mZ.a.d_3)
            val thumbnailModifier = Op2.j(modifier, 0.0f, 0.0f, 0.0f, 12.0f, 7)
            WatchfaceThumbnail.render(item, spacing, thumbnailModifier, null, false, composer, 384, 24)
            val titleSize = Kz3.b(14)
            val titleWeight = JU0.e
            val titleColor = uU.a(composer, 2131099965)
            val titleModifier = Op2.j(re3.d(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 3.0f, 7)
            Hy3.b(item.name, titleModifier, titleColor, titleSize, titleWeight, 0L, null, 0L, 2, false, 1, 0, null,
                composer, 1597488, 24960, 241576)
            val creatorName = item.creator.name
            // A creator without a name is shown as N/A.
            val subtitle = creatorName ?: "N/A"
            val subtitleSize = Kz3.b(11)
            val subtitleWeight = JU0.c
            val subtitleColor = uU.a(composer, 2131099819)
            Hy3.b(subtitle, re3.d(modifier, 1.0f), subtitleColor, subtitleSize, subtitleWeight, 0L, null, 0L, 2, false,
                1, 0, null, composer, 1597488, 24960, 241576)
            composer.r()
            composer.G()
        } else {
            composer.F()
        }
        return Unit
    }
}
