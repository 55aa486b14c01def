/*
 * A one-argument function reference that hands each Throwable to RxErrorLogger.logRxError and
 * returns that call's result.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference

class ThrowableConsumer(
                arity: Int,
                flags: Int,
                owner: Class<*>,
                receiver: Any?,
                name: String,
                signature: String
            ) : FunctionReference(arity, receiver, owner, name, signature, flags), Function1<Throwable, Any?> {
                override operator fun invoke(throwable: Throwable): Any? {
                    return RxErrorLogger.logRxError(throwable)
                }
            }
