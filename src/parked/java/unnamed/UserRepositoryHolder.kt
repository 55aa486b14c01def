/*
 * Holds the following and authentication repositories as public properties.
 */
package unnamed

class UserRepositoryHolder(
    val userFollowingRepository: UserFollowingRepository,
    val userAuthenticationRepository: UserAuthenticationRepository,
    reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase
)
