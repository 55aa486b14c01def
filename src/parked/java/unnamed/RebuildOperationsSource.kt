/*
 * Declares one lookup that returns rebuild operations for a user and collection, or null.
 */
package unnamed

interface RebuildOperationsSource {

    fun getRebuildOperationsIfCurrentUser(userId: String, rebuildCollectionName: String): List<RebuildOperation>?
}
