/*
 * Three-argument factory that builds a UserSession from an id, a session token and a flag, and
 * returns it as Any.
 */
package unnamed

class TokenSessionCreator : Function3<kotlin.String, kotlin.String, kotlin.Boolean, Any> {
    override fun invoke(id: kotlin.String, sessionToken: kotlin.String, booleanValue: kotlin.Boolean): Any {
        return UserSession(id, sessionToken, booleanValue)
    }
}
