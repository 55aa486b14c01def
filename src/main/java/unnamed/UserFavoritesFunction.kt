/*
 * Wraps a function URL path; the companion holds a shared instance for getUserFavorites.
 */
package unnamed

class UserFavoritesFunction(functionUrl: String) :
    FunctionUrl(functionUrl) {

    companion object {
        // fetch user favorites
        @JvmField
        val GET_USER_FAVORITES: UserFavoritesFunction =
            UserFavoritesFunction("parse/functions/getUserFavorites")
    }
}
