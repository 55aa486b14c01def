package unnamed

/**
 * Only carries the given DictationSession; it adds no behaviour of its own.
 */
class UserAppStateRepositoryHolder(val userAppStateRepository: DictationSession)
