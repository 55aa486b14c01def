/*
 * Like state: either pending toward a desired value, or complete with its final value.
 */
package unnamed

sealed class LikeState {
    data class ContinueWith(val desiredLikedState: Boolean): LikeState()
    data class Complete(val finalLikedState: Boolean): LikeState()
}
