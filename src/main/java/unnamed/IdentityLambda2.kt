/*
 * A one-argument function object that returns its argument unchanged; INSTANCE is one shared
 * instance built with arity 1.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class IdentityLambda2 : Lambda<Any?>, Function1<Any?, Any?> {
    constructor() : super(1)

    constructor(arity: Int) : super(arity)

    override fun invoke(p1: Any?): Any? {
        return p1
    }

    companion object {
        @JvmField
        val INSTANCE: IdentityLambda2 = IdentityLambda2(1)
    }
}
