/*
 * Supplies a token string on request.
 */
package unnamed

interface TokenProvider {
    fun getToken(): String
}
