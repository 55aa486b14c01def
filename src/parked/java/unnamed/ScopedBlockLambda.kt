/*
 * Dispatches on kind. Kind 0 passes the receiver's h.value as a Float to p1.w and returns Unit.
 * Any other kind gathers entries for a name into a list and returns a copy of it, either directly
 * or after passing it through holder.b_4.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ScopedBlockLambda(val receiver: Any?, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as rY0).w(((receiver as Xa3.d).h.value as Number).toFloat())
            Unit
        }
        else -> {
            val name = p1 as FP1
            val holder = receiver as sq1
            val list = ArrayList<Any?>().apply {
                lX.e(this, holder.g.invoke(name))
                holder.n(name, this)
            }

            if (Gl0.n(holder.q(), jV.ANNOTATION_CLASS))
                list.toList()
            else
                holder.b_4.a.r.c(holder.b_4, list).toList()
        }
    }

}
