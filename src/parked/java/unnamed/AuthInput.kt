/*
 * Models an authentication request as either credentials (display name, username, password) or a
 * single token string.
 */
package unnamed

public abstract class AuthInput : AuthenticationRequest {
   public class Credentials(
      @JvmField public val displayName: String,
      @JvmField public val username: String,
      @JvmField public val password: String
   ) : AuthInput()

   public class Token(@JvmField public val token: String) : AuthInput()
}
