/*
 * Renders the row at a given index of a list of wrist selfie rows. A Selfie row becomes a layout
 * holding its selfie item and an optional duet item, both sized by rowSize. A Header row becomes
 * one item sized by singleSize. Each action lambda is remembered in the composer slot and rebuilt
 * only when onAction or the row changes. The caller's changed bitmask is widened into dirty, which
 * decides whether the whole group is skipped.
 */
package unnamed

class LooksItemRenderer(
    @JvmField val items: ArrayList<WristSelfieRow>,
    @JvmField val onPrimaryAction: Function1<*, *>,
    @JvmField val onSecondaryAction: Function1<*, *>,
    @JvmField val singleSize: Float,
    @JvmField val onAction: Function1<*, *>,
    @JvmField val rowSize: Float
) : QuadFunction<WF1, Int, uZ, Int, Unit> {
    override fun apply(scope: WF1, index: Int, composer: uZ, changed: Int) {
        var dirty: Int
        // When the caller left bits 0x6 unset, composer.L decides them: 4 marks scope as changed
        // and 2 as unchanged.
        if (changed and 6 == 0) {
            dirty = (if (composer.L(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Index uses bits 0x30 the same way: 32 if composer.d reports a change, 16 if not.
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.d(index)) 32 else 16
        }
        // Renders the row only when its inputs changed; otherwise the group is skipped.
        if (composer.p(dirty and 1, dirty and 0x93 != 146)) {
            // index must lie within items, or this throws IndexOutOfBoundsException.
            val row = items[index]
            composer.M(996300497)
            val isSelfie = row is WristSelfieRow.Selfie
            val empty = uZ.a.a
            val modifier = d62.a.a
            val action = onAction
            if (isSelfie) {
                composer.M(996358466)
                val fillModifier = re3.d(modifier, 1.0f)
                val top = 1f
                val paddedModifier = Op2.j(fillModifier, 0.0f, top, 0.0f, 0.0f, 13)
                val measurePolicy = DV2.a(aj.a, h6.a.j, composer, 0)
                val hash = composer.l().hashCode()
                val locals = composer.n()
                val materialized = tZ.c(composer, paddedModifier)
                val factory = mZ.a.b_4
                // If composer.j() is null the layout cannot start, so QY.b runs and a
                // NullPointerException is thrown before any node is begun.
                if (composer.j() == null) {
                    QY.b()
                    throw NullPointerException()
                }
                composer.C()
                // composer.f() chooses between creating the node from factory through E, and
                // calling o.
                if (composer.f()) {
                    composer.E(factory)
                } else {
                    composer.o()
                }
                // Hands measurePolicy, locals, hash and the materialized modifier to V30, each
                // with its mZ.a entry, in this fixed order.
                V30.e(composer, measurePolicy, mZ.a.f_2)
                V30.e(composer, locals, mZ.a.e_3)
                V30.c(composer, hash, mZ.a.g)
                V30.d(composer, mZ.a.h)
                V30.e(composer, materialized, mZ.a.d_3)
                val selfieRow = row as WristSelfieRow.Selfie
                // Opens a group keyed by the selfie item's id; composer.J closes it after the item
                // is emitted.
                composer.B(-125158278, selfieRow.selfieItem.id)
                val zero = 0f
                val noPadding = Up2(zero, zero, zero, zero)
                val size = this.rowSize
                val itemModifier = re3.i(modifier, size, size)
                composer.M(-125148916)
                // The focus action is rebuilt when onAction or this row changes, or when the slot
                // is still empty; otherwise the stored SelfieRowAction is reused.
                val invalid = composer.L(action) or composer.z(row)
                var onFocus = composer.x()
                if (invalid || onFocus === empty) {
                    onFocus = SelfieRowAction(action, selfieRow)
                    composer.q(onFocus)
                }
                val focusAction = onFocus as Function0<*>
                composer.G()
                val primary = onPrimaryAction
                val secondary = onSecondaryAction
                // The selfie and duet items share onPrimaryAction and onSecondaryAction and differ
                // only in padding, modifier and focus action.
                LooksFeedComposables.PointerFeedItem(
                    selfieRow.selfieItem, primary, secondary, noPadding, itemModifier, focusAction, composer, 3072
                )
                composer.J()
                composer.M(-125138233)
                val duet = selfieRow.duetSelfieItem
                // The duet item is optional; when it is null, only the selfie item is emitted.
                if (duet != null) {
                    composer.B(757702582, duet.id)
                    val duetPadding = Op2.b(top, 0.0f, 0.0f, 14)
                    val duetModifier = re3.i(modifier, size, size)
                    composer.M(757712230)
                    // The duet's action is keyed on the duet item rather than the row, so a
                    // changed duet rebuilds DuetSelfieAction.
                    val duetInvalid = composer.L(action) or composer.z(duet)
                    var onDuetFocus = composer.x()
                    if (duetInvalid || onDuetFocus === empty) {
                        onDuetFocus = DuetSelfieAction(action, duet)
                        composer.q(onDuetFocus)
                    }
                    val duetFocusAction = onDuetFocus as Function0<*>
                    composer.G()
                    LooksFeedComposables.PointerFeedItem(
                        duet, onPrimaryAction, onSecondaryAction, duetPadding, duetModifier, duetFocusAction, composer, 3072
                    )
                    composer.J()
                }
                // Closes the -125138233 group, then the node, then the 996358466 group; each M and
                // C opened above needs exactly one matching close in reverse order.
                composer.G()
                composer.r()
                composer.G()
            } else {
                // A row that is neither Selfie nor Header closes its group and then throws
                // NoWhenBranchMatchedException.
                if (row !is WristSelfieRow.Header) {
                    composer.M(447780722)
                    composer.G()
                    throw NoWhenBranchMatchedException()
                }
                composer.M(997818442)
                val item = row.selfieItem
                val size = singleSize
                // The header item is square at singleSize with top offset 1, while the selfie
                // items use rowSize.
                val itemModifier = Op2.j(re3.i(modifier, size, size), 0.0f, 1f, 0.0f, 0.0f, 13)
                composer.M(447839784)
                // HeaderRowAction follows the same rebuild rule: onAction or the row changed, or
                // the slot is empty.
                val invalid = composer.L(action) or composer.z(row)
                var onClick = composer.x()
                if (invalid || onClick === empty) {
                    onClick = HeaderRowAction(action, row)
                    composer.q(onClick)
                }
                val headerAction = onClick as Function1<*, *>
                composer.G()
                // Unlike the selfie branch, the header action is a Function1, and
                // PointerFeedContent is passed changed mask 0.
                LooksFeedComposables.PointerFeedContent(
                    item, onPrimaryAction, onSecondaryAction, itemModifier, headerAction, composer, 0
                )
                composer.G()
            }
            composer.G()
        } else {
            // When nothing changed, composer.F is called instead of emitting the row again.
            composer.F()
        }
    }
}
