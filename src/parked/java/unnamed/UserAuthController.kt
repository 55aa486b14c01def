/*
 * Holds the repository, scope and dispatcher plus the mutable session and flow state; logger is
 * not stored.
 */
package unnamed

class UserAuthController(
  val userAuthenticationRepository: AuthRepository,
  val applicationScope: CoroutineScope2,
  val dispatcher: CoroutineDispatcher2,
  logger: Logger2,
) {

  var activeSession: UserProfile2? = null

  var authFlowState: AuthFlowState = AuthFlowState.Initial
}
