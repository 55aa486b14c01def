/*
 * Holds defaultColors, a cY built from a fixed number, false and ButtonContentLambda. Given a
 * scope, a composer and change flags, the lambda either calls only composer.F() or emits a row: an
 * icon, then the text "Leave Feedback!" at size 18.
 */
package unnamed

object ButtonStyles {
    val defaultColors: cY =
        cY(
            -1601185138,
            false,
            ButtonContentLambda
        )

    object ButtonContentLambda : HX0<GV2, uZ, Int, Unit> {
        override fun x(
            scope: GV2,
            composer: uZ,
            changed: Int,
        ): Unit {
            // With changed = 0x10, the mask gives 16, so when composer.i() is also true nothing is
            // emitted except the composer.F() call.
            if ((changed and 0x11) == 16 && composer.i()) {
                composer.F()
            } else {
                val arrangement = aj.e
                val alignment = h6.a.k
                val modifier = d62.a.a
                // The same 8f is passed to Op2.h for the row modifier and to Op2.j for the icon
                // modifier.
                val spacing = 8f
                val rowModifier = Op2.h(modifier, 0.0f, spacing, 1)
                val measurePolicy = DV2.a(arrangement, alignment, composer, 54)
                val compositeKeyHash = composer.l().hashCode()
                val localMap = composer.n()
                val materializedModifier = tZ.c(composer, rowModifier)
                val nodeFactory = mZ.a.b_4
                // When composer.j() is null, a NullPointerException is thrown if QY.b() returns.
                if (composer.j() == null) {
                    QY.b()
                    throw NullPointerException()
                }
                composer.C()
                // Exactly one of E(nodeFactory) and o() runs, depending on composer.f().
                if (composer.f()) {
                    composer.E(nodeFactory)
                } else {
                    composer.o()
                }
                // Passes the measure policy, local map, key hash and materialized modifier to V30,
                // each paired with its own mZ.a field.
                V30.e(composer, measurePolicy, mZ.a.f_2)
                V30.e(composer, localMap, mZ.a.e_3)
                V30.c(composer, compositeKeyHash, mZ.a.g)
                V30.d(composer, mZ.a.h)
                V30.e(composer, materializedModifier, mZ.a.d_3)
                val icon = ar2.a(2131231233, 6, composer)
                val tint = XT.d
                bf1.b(icon, null, Op2.j(modifier, 0.0f, 0.0f, spacing, 0.0f, 11), tint, composer, 3512, 0)
                Hy3.b("Leave Feedback!", null, 0L, Kz3.b(18), JU0.e, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597446, 0, 262062)
                composer.r()
            }
            return Unit
        }
    }
}
