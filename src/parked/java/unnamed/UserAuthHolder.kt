/*
 * Holds an AuthRepository as a public read-only property, nothing more.
 */
package unnamed

class UserAuthHolder(
    val userAuthenticationRepository: AuthRepository,
)
