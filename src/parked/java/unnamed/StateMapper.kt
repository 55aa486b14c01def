/*
 * Maps every error result to the comment poster's generic error, ignoring its contents.
 */
package unnamed

class StateMapper : Function1<ErrorResult, Any> {
    override fun invoke(it: ErrorResult): Any =
        CommentPoster.GenericError.GENERIC_ERROR
}
