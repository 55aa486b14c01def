/*
 * Holds the state that a suspended GetUserListByIdUseCase.execute call keeps between resumptions:
 * the saved use case, the list id, the last result and the state label. invokeSuspend records the
 * result, flags the label and calls execute again.
 */
package unnamed

// Continuation state of the suspending GetUserListByIdUseCase.execute.
@DebugMetadata(
  c = "io.facer.kmm.domain.usecases.user.userlist.GetUserListByIdUseCase",
  f = "GetUserListByIdUseCase.kt",
  l = [21, 22],
  m = "execute",
)
class GetUserListByIdContinuation(
  @JvmField val useCase: GetUserListByIdUseCase,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  @JvmField var savedUseCase: GetUserListByIdUseCase? = null
  @JvmField var userListId: String? = null
  @JvmField var result: Any? = null
  @JvmField var label: Int = 0

  override fun invokeSuspend(result: Any): Any? {
    this.result = result
    // the sign bit marks this continuation as resumed
    label = label or Int.MIN_VALUE
    // The id argument is passed as null here; userListId is the field that can carry the id across
    // the suspension.
    return useCase.execute(null, this)
  }
}
