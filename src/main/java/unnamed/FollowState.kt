/*
 * Follow status is either still loading or loaded with a boolean; toString prints "Loading" or
 * that boolean.
 */
package unnamed

sealed class FollowState {
    object FollowStateLoading : FollowState() {
        override fun toString(): String = "Loading"
    }

    class FollowStateLoaded(val value: Boolean) : FollowState() {
        override fun toString(): String = value.toString()
    }
}
