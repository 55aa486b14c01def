/*
 * Unions the classifier names of all scopes, returning null if any scope returns null.
 */
package unnamed

fun Iterable<MemberScope>.flattenToSet(): HashSet<Name>? {
    val set = HashSet<Name>()
    for (scope in this) {
        set.addAll(scope.getClassifierNames() ?: return null)
    }
    return set
}
