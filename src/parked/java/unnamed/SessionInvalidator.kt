/*
 * Holds four collaborators given at construction, two repositories, a dispatcher and a logger, and
 * defines no behavior of its own.
 */
package unnamed

public class SessionInvalidator(
    val sessionInvalidationRepository: SessionInvalidationRepository,
    val userAuthenticationRepository: AuthRepository,
    val dispatcher: lifecycleScope,
    val logger: CalendareMoveMutationEvend
)
