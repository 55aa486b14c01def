/*
 * Zero-argument function object that returns whatever ThreadPool.create() gives each time it is
 * called; INSTANCE is a shared copy with arity 0.
 */
package unnamed

internal class DefaultCoroutineContextHolder(arity: Int) : LambdaWithArity(arity), () -> Any? {
    override fun invoke(): Any? {
        return ThreadPool.create()
    }

    companion object {
        val INSTANCE = DefaultCoroutineContextHolder(0)
    }

}
