package unnamed

/**
 * Only carries the given UserAppStateRepository; it adds no behaviour of its own.
 */
class UserAppStateRepositoryHolder(val userAppStateRepository: UserAppStateRepository)
