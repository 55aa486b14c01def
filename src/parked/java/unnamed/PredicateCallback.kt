/*
 * Declares a check that accepts or rejects a given condition.
 */
package unnamed

interface PredicateCallback {
    fun accept(condition: Condition): Boolean
}
