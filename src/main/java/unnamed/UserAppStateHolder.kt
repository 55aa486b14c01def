/*
 * Holds a single UserAppStateRepository, exposed as a read-only property.
 */
package unnamed

class UserAppStateHolder(
   val userAppStateRepository: UserAppStateRepository
)
