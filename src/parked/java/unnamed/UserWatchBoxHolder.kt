/*
 * Only keeps the repository passed in; it has no behavior of its own.
 */
package unnamed

class UserWatchBoxHolder(val userWatchBoxRepository: UserWatchBoxRepository)
