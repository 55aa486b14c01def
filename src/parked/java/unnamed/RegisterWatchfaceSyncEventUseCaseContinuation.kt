/*
 * Holds the suspended state of the use case's execute call. On resume, it stores the result and
 * calls execute again with itself.
 */
package unnamed

class RegisterWatchfaceSyncEventUseCaseContinuation(
    val useCase: RegisterWatchfaceSyncEventUseCase,
    completion: p50
) : p50(completion) {

    var label : Int = 0
    var savedKey :String? = null
    var savedUseCase : RegisterWatchfaceSyncEventUseCase? = null
    var result : Any? = null

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        result = obj
        // Setting the sign bit lets execute tell a resumed frame from a fresh call.
        label = label or Int.MIN_VALUE
         return useCase.execute(null, this)
    }
}
