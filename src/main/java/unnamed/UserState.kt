/*
 * Abstract base with three nested subclasses, each taking a UserProfile that it passes up and
 * overrides as user.
 */
package unnamed

abstract class UserState(open val user: UserProfile) {

    class SignedInState(override val user: UserProfile) : UserState(user)
    class SignedOutState(override val user: UserProfile) : UserState(user)

    class GuestState(override val user: UserProfile) : UserState(user)
}
