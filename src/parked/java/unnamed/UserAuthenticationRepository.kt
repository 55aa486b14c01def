/*
 * Account operations. Signing in, Google sign-in and registration suspend and return a LoadResult.
 * observeUserState instead returns an LP0 directly for the given push token.
 */
package unnamed

public interface UserAuthenticationRepository {
    public abstract suspend fun signIn(email: kotlin.String, password: kotlin.String, pushToken: kotlin.String): LoadResult
    public abstract suspend fun signInWithGoogle(token: kotlin.String, firstName: kotlin.String, lastName: kotlin.String): LoadResult
    public abstract fun observeUserState(pushToken: kotlin.String): LP0<*>
    public abstract suspend fun registerAccount(firstName: kotlin.String, lastName: kotlin.String, email: kotlin.String): LoadResult
}
