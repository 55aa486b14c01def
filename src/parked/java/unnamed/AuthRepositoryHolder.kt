/*
 * Holds one RiiiverAuthRepository, exposed unchanged as authRepository.
 */
package unnamed

class AuthRepositoryHolder(riiiverAuthRepository: RiiiverAuthRepository) {
    val authRepository: RiiiverAuthRepository = riiiverAuthRepository
}
