package unnamed

class UserFavoritesFunction(functionUrl: String) :
    ParseRequest(functionUrl) {

    companion object {
        // fetch user favorites
        @JvmField
        val GET_USER_FAVORITES: UserFavoritesFunction =
            UserFavoritesFunction("parse/functions/getUserFavorites")
    }
}
