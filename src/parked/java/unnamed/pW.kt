/*
 * Two-parameter coroutine lambda. create builds a fresh copy bound to the same owner and keeps the
 * first argument in value, and invoke runs that copy.
 */
package unnamed

class pW(
    val owner: jW,
    completion: B80<in pW>?
) : SuspendLambda(2, completion as B80<Any?>?), Function2<Any?, Any?, Any?> {
    var value: Any? = null

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return pW(owner, completion as B80<in pW>?).also {
            it.value = value
        } as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as B80<*>) as pW).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any): Any? {
        val e = CoroutineSingletons.COROUTINE_SUSPENDED
        ot2.b(o)
        // A value that is not a Uc0 throws ClassCastException here. Otherwise it is logged through
        // owner.c.a with 2 and the message.
        val b = this.value as Uc0
        owner.c.a(2, "On notification received: $b")
        return Unit
    }
}
