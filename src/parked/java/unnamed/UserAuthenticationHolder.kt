/*
 * Holds the AuthRepository passed at construction, exposed as repository.
 */
package unnamed

class UserAuthenticationHolder(userAuthenticationRepository: AuthRepository) {
    val repository: AuthRepository = userAuthenticationRepository
}
