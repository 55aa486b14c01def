package unnamed

import android.net.Uri

/**
 * Composable lambda that picks a box modifier by comparing a stored aspect ratio with scope.d() /
 * scope.e(), shows the image from imageUri inside that box, then places a button that calls
 * onDismiss. ratioState is read on every recomposition, so changing it re-picks the modifier.
 */
class BoxWithConstraintsImageContent(
    val onDismiss: () -> Unit,
    val ratioState: XO1<Float?>,
    val label: String,
    val imageUri: Uri?,
) : (GH, o30, Int) -> Unit {
    override fun invoke(scope: GH, composer: o30, changed: Int) {
        // Skip recomposition when the scope is unchanged and the composer allows it
        val dirty = if ((changed and 6) == 0) changed or (if (composer.L(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.i()) {
            composer.F()
        } else {
            // Null unless Np0.a(scope.e(), 0f) is positive, so the division runs only on that
            // path; d 300 and e 150 give 2.
            val containerRatio: Float? =
                if (Np0.a(scope.e(), 0f) > 0) scope.d() / scope.e()
                else null

            val companion = tL1.a.a
            // With a stored ratio of 1.5 and a containerRatio of 2 the else branch uses jL2.b, a
            // stored ratio of 2.5 uses jL2.c(companion, 1.0f), and a missing ratio on either side
            // falls back to jL2.c.
            val ratioModifier: tL1 =
                if (ratioState.value != null && containerRatio != null) {
                    if (ratioState.value!! >= containerRatio) {
                        bu.z(jL2.c(companion, 1.0f), ratioState.value!!)
                    } else {
                        bu.z(jL2.b, ratioState.value!!)
                    }
                } else {
                    jL2.c
                }

            // Emit the layout node holding the image
            val measurePolicy = wH.d(mi.a.e, false)
            val compositeKeyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materialized = n30.c(composer, ratioModifier)
            val constructor = d30.a.b_4
            if (composer.j() == null) {
                nl3.s()
            }
            composer.C()
            if (composer.f()) {
                composer.E(constructor)
            } else {
                composer.o()
            }
            c1.E(composer, measurePolicy, d30.a.f_2)
            c1.E(composer, localMap, d30.a.e_3)
            c1.w(composer, compositeKeyHash, d30.a.g)
            c1.D(composer, d30.a.h)
            c1.E(composer, materialized, d30.a.d_3)
            val contentScale = (Ez0.d as Ez0.a).a()
            ImageComposables.UriImage(label, imageUri, jL2.c, null, contentScale, composer, 384, 8)
            composer.r()

            val buttonModifier = XA.l(
                jL2.h(scope.b(kl.G(pH.y(companion), 16f), mi.a.a), 44f),
                IY.b(IY.b, 0.5f),
                Zv2.a
            )
            e71.a(
                onDismiss,
                buttonModifier,
                false,
                null,
                null,
                ImageContentSingletons.iconButtonContent,
                composer,
                1572864,
                60
            )
        }
    }
}
