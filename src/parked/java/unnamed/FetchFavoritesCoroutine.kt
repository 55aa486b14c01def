/*
 * Loads the signed-in user's favorite watchfaces from the API, stores each id with its favorite
 * count locally, and returns the list as an ApiResult.
 */
package unnamed

private suspend fun fetchCurrentUserFavorites(repository: WatchfaceRepositoryImpl): ApiResult<List<WatchfaceItem>> {
    try {
        // With no current user it returns the not-logged-in failure before any API call.
        val authCategory = repository.sessionProvider.session().currentUser() ?: return ApiResult
            .Failure(WatchfaceRepository2.UserNotLoggedIn.NOT_LOGGED_IN_ERROR)

        val apiOption = repository.settingsProvider.currentSettings().listOptions.selected
            .convertToApiCompatibleString()

        val watchfaceList = repository.api.fetchFavorites(
            authCategory.userId,
            apiOption,
            authCategory.authToken
        ).map { it.toWatchface() }

        val favoriteReferences = watchfaceList.map { FavoriteEntry(it.id, it.favoriteCount) }

        val favoritesStore = repository.favoritesStore
        // The stored favorites are replaced inside one database transaction.
        favoritesStore.database
            .runInTransaction { favoritesStore.replaceFavorites(favoriteReferences) }

        return ApiResult.Success(watchfaceList)
    } catch (e: Exception) {
        return ApiResult.Failure(WatchfaceRepository2.LoadFailure(e))
    }

}
