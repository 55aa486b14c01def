/*
 * Continuation object for UserApiImpl.deleteAccount. When resumed, it records the incoming result
 * and sets the label flag, then re-enters deleteAccount with null arguments and itself. This class
 * writes no fields besides result and label.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl
import io.facer.kmm.utils.InvalidHttpStatusCodeException
import io.facer.kmm.utils.SessionInvalidException
import io.facer.kmm.utils.UnexpectedApiErrorException

@CoroutineDebugMetadata(
   c = "io.facer.kmm.data.datasources.network.UserApiImpl",
   f = "UserApiImpl.kt",
   l = [433, 437, 437, 451],
   m = "deleteAccount"
)
public class DeleteAccountCoroutine(
   @JvmField public val api: UserApiImpl,
   completion: ContinuationBase?
) : ContinuationBase(completion) {
   @JvmField
   public var spilledValue: Any? = null

   @JvmField
   public var pendingRequest: PendingRequest? = null

   @JvmField
   public var result: Any? = null

   @JvmField
   public var label: Int = 0

   @Throws(InvalidHttpStatusCodeException::class, SessionInvalidException::class, UnexpectedApiErrorException::class)
   override fun invokeSuspend(result: Any): Any? {
      this.result = result
      // The high bit marks a resumed call of deleteAccount.
      this.label = this.label or Int.MIN_VALUE
      // Whatever deleteAccount returns is passed back unchanged to the caller of invokeSuspend.
      return api.deleteAccount(null, null, this)
   }
}
