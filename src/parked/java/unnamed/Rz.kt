/*
 * Coroutine body that passes b and a bounds provider for c to Qz.a. invoke builds a fresh instance
 * via create and runs it. The nested class a is that provider, and it returns the captured CM2
 * each time it is called.
 */
package unnamed

@Jc0(c = "androidx.compose.ui.viewinterop.BringIntoViewNode\$requester\$1\$1", f = "AndroidViewHolder.android.kt", l = [763], m = "invokeSuspend", v = 1)
class Rz(
    @JvmField val b: Tz,
    @JvmField val c: CM2,
    o: o50<in Rz>?
) : lq3(2, o as o50<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var a: Int = 0

    override fun create(o: Any?, o1: o50<*>): o50<Unit> = Rz(b, c, o1 as o50<in Rz>) as o50<Unit>

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o as P60, o1 as o50<*>) as Rz).invokeSuspend(Unit)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = R60.COROUTINE_SUSPENDED
        // Label 0 issues the request; label 1 resumes once it has completed.
        val label = a
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            vT2.b(o)
        } else {
            vT2.b(o)
            val boundsProvider = Rz.a(c)
            // a is set to 1 before the call. If Qz.a returns the suspension marker, that marker is
            // passed up, and the resumed run takes the label 1 branch and ends with Unit.
            a = 1
            if (Qz.a(b, boundsProvider, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    class a(@JvmField val bounds: CM2) : rD1(0), Function0<Any?> {
        override fun invoke(): Any? = bounds
    }
}
