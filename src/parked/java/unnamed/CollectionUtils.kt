package unnamed

object CollectionUtils {
    
    /**
     * Combines two collections, where collection1 represents the main collection
     * and collection holds the elements to be added.
     * 
     * @param collection1 The main collection (can be null)
     * @param collection The collection of elements to add (never null)
     * @return collection1 when there is nothing to add, collection when collection1 is null,
     *         otherwise the union as a LinkedHashSet (collection1 itself if it already is one)
     */
    @JvmStatic
    fun <T> unionWith(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
        // With nothing to add, collection1 is returned as is, even when it is null.
        if (collection.isEmpty()) {
            return collection1
        }
        if (collection1 == null) {
            return collection
        }
        // An existing LinkedHashSet is changed in place and returned, so the caller's set gains
        // the new elements.
        if (collection1 is LinkedHashSet<*>) {
            val altBuffer = collection1 as LinkedHashSet<T>
            altBuffer.addAll(collection)
            return altBuffer
        }
        // Copies into a new set that keeps first-seen order and drops duplicates. For example, [a,
        // b] with [b, c] gives [a, b, c].
        val resultList = LinkedHashSet<T>(collection1)
        resultList.addAll(collection)
        return resultList
    }

    @JvmStatic
    fun filterNonNullScopes(scopes: ArrayList<NamedMemberScope?>): ResultList<NamedMemberScope?> {
        val scheduledActions : ResultList<NamedMemberScope?> = ResultList<NamedMemberScope?>()
        for (namedMemberScope in scopes) {
            if (namedMemberScope != null && namedMemberScope !== NamedMemberScope.EmptyMemberScope) {
                scheduledActions.add(namedMemberScope)
            }
        }
        return scheduledActions
    }
}
