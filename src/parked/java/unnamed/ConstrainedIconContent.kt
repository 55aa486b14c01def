/*
 * Composable body that passes a resource loaded through ar2.a, plus a modifier sized from the
 * constraint's width, to pg1.a, or skips when the composer allows it.
 */
package unnamed

object ConstrainedIconContent : HX0<zz, uZ, Int, Unit> {
    override fun x(
        constraint: zz,
        composer: uZ,
        changed: Int
    ) {
        var changed = changed
        // When bits 1 and 2 of changed are both clear, it adds 4 if composer.L(constraint) is
        // true, otherwise 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.L(constraint)) 4 else 2
        }
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x13) == 18 && composer.i()) {
            composer.F()
        } else {
            // Width is capped at 304; e.g. 400 becomes 304 while 200 stays 200.
            val width = constraint.a().coerceAtMost(304f)
            pg1.a(
                ar2.a(2131231481, 6, composer),
                null,
                re3.m(d62.a.a, width),
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                120
            )
        }
    }
}
