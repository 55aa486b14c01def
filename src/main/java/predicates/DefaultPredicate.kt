package predicates

/** Accepts every item that is there (not null). */
class DefaultPredicate(@Suppress("UNUSED_PARAMETER") kind: Int) {
    fun test(item: Any?): Boolean = item != null
}
