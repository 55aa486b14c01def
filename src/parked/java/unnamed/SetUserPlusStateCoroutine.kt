/*
 * Continuation object for setUserPlusState on UserAuthenticationRepositoryImpl. On resume it
 * records the result and sets the label flag, then re-enters that method with false and itself and
 * returns its value unchanged.
 */
package unnamed

@CoroutineDebugMetadata(
   c = "io.facer.kmm.data.repositories.user.UserAuthenticationRepositoryImpl",
   f = "UserAuthenticationRepositoryImpl.kt",
   l = [319, 328],
   m = "setUserPlusState"
)
public class SetUserPlusStateCoroutine(
   @JvmField public val repository: UserAuthenticationRepositoryImpl,
   completion: ContinuationBase?
) : ContinuationBase(completion) {
   @JvmField
   public var savedRepository: UserAuthenticationRepositoryImpl? = null

   @JvmField
   public var savedIsPlus: Boolean = false

   @JvmField
   public var result: Any? = null

   @JvmField
   public var label: Int = 0

   override fun invokeSuspend(result: Any): Any? {
      this.result = result
      // The high bit marks a resumed call of setUserPlusState.
      this.label = this.label or Int.MIN_VALUE
      return repository.setUserPlusState(false, this)
   }
}
