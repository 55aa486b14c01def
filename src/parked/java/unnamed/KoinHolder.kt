package unnamed

object KoinHolder {

    private val koin = lazy(KoinApplicationGetter.instance)

    private class KoinApplicationGetter : () -> Any? {
        override fun invoke(): jz1 = i31.b ?: throw IllegalStateException("KoinApplication has not been started")
        companion object {
            val instance = KoinApplicationGetter()
        }
    }

    /**
     * Resolved on first access. If Koin is not started by then it throws, and lazy retries on the
     * next access.
     */
    val koinScope: Lazy<Any?> = lazy(KoinScopeGetter.instance)

    private class KoinScopeGetter : () -> Any? {
        override fun invoke(): Any? = (i31.b ?: throw IllegalStateException("KoinApplication has not been started" ) ).a.d
        companion object {
            val instance = KoinScopeGetter()
        }
    }

}
