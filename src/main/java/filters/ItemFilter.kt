package filters

import predicates.DefaultPredicate

/** Keeps the items of a list that its predicate accepts. */
class ItemFilter(private val predicate: DefaultPredicate) {
    fun accepts(item: Any?): Boolean = predicate.test(item)
}
