/*
 * Draws a button's content as a composable function: an optional photo icon followed by a text
 * label picked by the state's label number. The icon vector is built on first use, stored in a
 * shared static field, and reused by every later call, including other instances.
 */
package unnamed

class LabelButtonContent(
    val state: LabelButtonState,
    val labels: Array<String>,
) : Function3<mw2, o30, Int, Unit> {
    override fun invoke(
        scope: mw2,
        composer: o30,
        changed: Int,
    ) {
        // With change flags equal to 16 under mask 0x11 and composer.i() true, the method calls
        // composer.F() and returns without drawing.
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.F()
            return
        }
        // M(1777168246) is paired with G() below, which runs whether or not the icon is drawn.
        composer.M(1777168246)
        val showsIcon = state.showsPhotoIcon
        if (showsIcon) {
            // The "Filled.Photo" vector is built on first use and cached in oa2.a
            var icon = oa2.a
            if (icon == null) {
                val builder = A81.a("Filled.Photo", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val defaultNodes: List<F82> = fm3.a
                val fill = EN2(IY.b)
                val path = y82()
                path.h(21.0f, 19.0f)
                path.k(5.0f)
                path.c(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.d(5.0f)
                path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.l(14.0f)
                path.c(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.e(14.0f)
                path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.a()
                path.h(8.5f, 13.5f)
                path.g(2.5f, 3.01f)
                path.f(14.5f, 12.0f)
                path.g(4.5f, 6.0f)
                path.d(5.0f)
                path.g(3.5f, -4.5f)
                path.a()
                A81.a.a(builder, path.a, fill)
                icon = builder.b()
                oa2.a = icon
            }
            h71.a(icon, null, null, 0L, composer, 48, 12)
        }
        composer.G()

        // labelNumber is 1-based: 1 picks labels[0], while 0 or a number above the array size
        // throws an index error.
        val text = labels[state.labelNumber - 1]
        val modifier = tL1.a.a
        // With the icon shown, the label's modifier goes through kl.K with 6 as its first value;
        // without it the bare modifier is used.
        V33.b(
            text,
            if (showsIcon) kl.K(modifier, 6, 0f, 0f, 0f, 14) else modifier,
            0L,
            lX.o(14),
            TO0.d,
            0L,
            null,
            null,
            0L,
            0,
            false,
            1,
            0,
            null,
            null,
            composer,
            1597440,
            24576,
            245676,
        )
    }
}
