package unnamed

/** Helpers for composable lambdas and the recompose scopes that read them. */
object InvalidationUtils {
    @JvmField
    val EMPTY_REF: Any? = null

    /** Convenience method for left shifting bits based on a key. */
    @JvmStatic
    fun shiftLeftByDigit(factor: Int, key: Int): Int {
        // Kotlin % keeps the key's sign, so digits run -9..9. Key 27 gives digit 7 and shift 22,
        // turning factor 1 into 4194304; key -7 gives shift -20, which shl masks to 12.
        val digit = key % 10
        val toShift = digit * 3 + 1
        return factor shl toShift
    }

    /**
     * Returns the [ComposableLambda] remembered by [composer], creating one for [key] on first
     * use, and sets its block to [c].
     *
     * @param key key of the composable lambda
     * @param c the block of the composable lambda
     * @return the remembered lambda
     */
    @JvmStatic
    fun obtainStateHolder(key: Int, c: ComposableBlock, composer: Composer): ComposableLambda {
        var lambda = composer.x()
        // Composer.a.a marks a slot with no remembered value yet
        if (lambda === Composer.a.a) {
            lambda = ComposableLambda(key, true, c)
            composer.q(lambda)
        }
        // A remembered value of another type makes this cast throw ClassCastException.
        val stateHolder = lambda as ComposableLambda
        // Compared with equals, so an equal block leaves the lambda and its scopes untouched.
        if (stateHolder.c != c) {
            // When no block was set yet, assigning one invalidates nothing.
            val wrapped = stateHolder.c == null
            stateHolder.c = c
            if (!wrapped) {
                if (stateHolder.b) {
                    // A tracked lambda got a new block: invalidate and drop its recorded scopes.
                    if (stateHolder.d != null) {
                        stateHolder.d!!.invalidate()
                        stateHolder.d = null
                    }
                    if (stateHolder.e != null) {
                        stateHolder.e!!.forEach { it.invalidate() }
                        stateHolder.e!!.clear()
                    }
                }
            }
        }
        return stateHolder
    }

    /**
     * A null scope can always be reused. Otherwise both scopes must be [ComposeRecomposeScope]s,
     * and the scope is reused if it is invalidated, equal to [other], or has the same
     * composition as [other].
     */
    @JvmStatic
    fun canReuse(scope: Invalidatable?, other: Invalidatable): Boolean {
        // scope is null, reuse
        if (scope == null) {
            return true
        }
        if (scope is ComposeRecomposeScope && other is ComposeRecomposeScope) {
            // True when scope is not invalidated, or when it equals other or shares its
            // composition.
            return !scope.isInvalidated() || scope == other || scope.composition == other.composition
        }
        return false
    }
}
