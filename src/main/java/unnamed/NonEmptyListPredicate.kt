/*
 * Returns true for a list with at least one element and false for an empty one.
 */
package unnamed

class NonEmptyListPredicate : Function1<List<*>, Boolean> {

    override fun invoke(list: List<*>): Boolean {
        return !list.isEmpty()
    }
}
