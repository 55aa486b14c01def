/*
 * Three outcomes of a favorite action, each carrying a favorite delta; success adds an analytics
 * event and snackbar flag, failure an error.
 */
package unnamed

sealed class FavoriteResult {
    data class Success(
        val favoriteDelta: Int,
        val analyticsEvent: RequestInfo,
        val shouldShowLikeSnackbar: Boolean
    ) : FavoriteResult()

    data class LoginRequired(
        val favoriteDelta: Int
    ) : FavoriteResult()

    data class Failure(
        val favoriteDelta: Int,
        val error: AppException
    ) : FavoriteResult()
}
