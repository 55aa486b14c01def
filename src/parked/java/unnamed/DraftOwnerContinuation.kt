/*
 * Continuation for draftOwner: on resume it stores the result, sets the high bit of label and
 * calls draftOwner again with itself, which carries state and label between calls.
 */
package unnamed

class DraftOwnerContinuation(val repository: AiCreationRepositoryImpl, completion: C80?) : C80(completion) {
    var state: AiCreationRepositoryImpl? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = (this.label or 0x80000000.toInt())
        return repository.draftOwner(this)
    }
}
