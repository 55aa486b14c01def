/*
 * Returns the user's favorites straight from the repository's suspending fetch.
 */
package unnamed

class FetchUserFavoritesUseCase(
    private val favoritesRepository: FavoritesRepository,
) {

    suspend fun execute(): UserFavorites {
        return favoritesRepository.fetchFavorites()
    }
}
