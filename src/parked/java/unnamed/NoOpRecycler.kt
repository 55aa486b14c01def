/*
 * Recycler that clears the pool on reset and never reports two values as equivalent.
 */
package unnamed

object NoOpRecycler: Recycler {
        override fun reset(pool: Recycler.Pool) {
            pool.clear()
            return
        }

        override fun isEquivalent(first: Any?, second: Any?): Boolean {
            return false
        }
    }
