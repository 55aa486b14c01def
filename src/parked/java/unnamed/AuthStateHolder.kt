/*
 * Pairs the given token storage with a token cache that each holder builds for itself.
 */
package unnamed

class AuthStateHolder(
    val tokenStorage: TokenStorage
) {
    val tokenCache: TokenCache = TokenCache(0)
}
