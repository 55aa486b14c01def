/*
 * Saves an entry through the repository, mapping the result into SavedEntry with map2.
 */
package unnamed

class RepositoryCaller(
        val repository: DataSource,
) {
    suspend fun fetchWithRepository(entry: Entry) =
            repository.saveEntry(entry).map2(::SavedEntry)
}
