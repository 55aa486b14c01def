/*
 * Merges two CommentsResult values. Two successes give a success holding the pair of their values;
 * otherwise a failure is passed on, the first one if both failed.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class MergeDomainResultsLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function3<CommentsResult, CommentsResult, Continuation<Any?>, Any?> {
	var first: CommentsResult? = null
	var second: CommentsResult? = null

	override fun invokeSuspend(result: Any?): Any? {
		val first = first
		val second = second
		return if (first is CommentsResult.Success && second is CommentsResult.Success) {
			CommentsResult.Success(first.value to second.value)
		}
		else if (first is CommentsResult.Failure) {
			CommentsResult.Failure(first.error)
		}
		else if (second is CommentsResult.Failure) {
			CommentsResult.Failure(second.error)
		}
		else {
			// Reached when neither input is a Failure and they are not both Success, including
			// when the fields are still null.
			throw IllegalStateException("Something went wrong while merging DomainResults, this state should never occur.")
		}
	}

	/**
	 * Each call uses a new instance holding the two arguments, then runs the merge at once.
	 */
	override fun invoke(first: CommentsResult, second: CommentsResult, completion: Continuation<Any?>): Any? {
		val lambda = MergeDomainResultsLambda(3, completion)
		lambda.first = first
		lambda.second = second
		return lambda.invokeSuspend(kotlin.Unit)
	}
}
