/*
 * Holds the state for a suspended setUserPlusState call. On resume it stores the result, sets the
 * label's sign bit and calls again with false.
 */
package unnamed

class SetUserPlusStateContinuation(
	val repository: UserAuthenticationRepositoryImpl,
	completion: ContinuationImpl?
) : ContinuationImpl(completion) {
	var owner: UserAuthenticationRepositoryImpl? = null
	var plusState: Boolean = false
	var result: Any? = null
	var label: Int = 0

	override fun invokeSuspend(result: Any): Any? {
		this.result = result
		this.label = this.label or Integer.MIN_VALUE
		return this.repository.setUserPlusState(false, this)
	}
}
