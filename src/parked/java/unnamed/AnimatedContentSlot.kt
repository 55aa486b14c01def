/*
 * Renders the captured ad through InternalAdView when invoked, passing the second argument on as
 * the composer. A null ad renders nothing, and the call still returns Unit.
 */
package unnamed

class AnimatedContentSlot(
    @JvmField val ad: InternalAd?,
    @JvmField val onAdAction: (InternalAd) -> Unit
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as Hp
        val composer = p2 as o30
        (p3 as Number).toInt()
        val ad = this.ad
        if (ad != null) {
            InternalAdViewKt.InternalAdView(ad, onAdAction, null, composer, 0)
        }
        return Unit
    }
}
