/*
 * Maps an AuthState2 to the matching AuthStateFlow state. LoggedIn becomes Connected, with the
 * premium flag passed as hasAudio and the user id as uname. LoggedOut becomes LoggedOut. Both
 * carry the supplied request flag.
 */
package unnamed

fun AuthState2.toDescriptor(hasPreviouslyRequestedAuthenticationOptions: Boolean) =
    when (this) {
        is AuthState2.LoggedIn -> {
            AuthStateFlow.Connected(
                sessionToken = sessionToken,
                hasAudio = isUserPremium,
                uname = userId,
                hasPreviouslyRequestedAuthenticationOptions = hasPreviouslyRequestedAuthenticationOptions,
            )
        }
        is AuthState2.LoggedOut ->
            AuthStateFlow.LoggedOut(
                hasPreviouslyRequestedAuthenticationOptions = hasPreviouslyRequestedAuthenticationOptions,
            )
    }
