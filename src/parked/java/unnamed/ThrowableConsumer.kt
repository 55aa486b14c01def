package unnamed

class ThrowableConsumer(
                arity: Int,
                flags: Int,
                owner: Class<*>,
                receiver: Any?,
                name: String,
                signature: String
            ) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), Function1<Throwable, Unit> {
                /**
                 * Every throwable is only logged and never rethrown, so the error stops here.
                 */
                override operator fun invoke(p0: Throwable) {
                    RxErrorLogger.logRxError(p0)
                }
            }
