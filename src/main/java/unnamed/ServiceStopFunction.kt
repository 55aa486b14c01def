/*
 * Adapts a bound receiver into a no-argument function that triggers cancelSharing.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Function reference to [SharingViewModel.cancelSharing].
 */
class ServiceStopFunction(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReference(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        // The receiver must be a SharingViewModel, otherwise the cast throws.
        return (this.receiver as SharingViewModel).cancelSharing()
    }
}
