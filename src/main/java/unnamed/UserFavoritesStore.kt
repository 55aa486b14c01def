package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** The signed-in user's favourite faces (their ids): null until read from the server. */
class UserFavoritesStore {
    val favoriteIds = MutableStateFlow<Set<String>?>(null)
}
