package unnamed

/**
 * Function reference that passes a throwable on to [ErrorHandlerHolder.handle].
 */
class ErrorReporter(
  arity: Int,
  receiver: Any?,
  owner: Class<*>?,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReference2(arity, receiver, owner, name, signature, flags), (Throwable) -> Unit {
  /**
   * The bound receiver must be an ErrorHandlerHolder, or this cast throws.
   */
  override fun invoke(throwable: Throwable) {
    (receiver as ErrorHandlerHolder).handle(throwable)
  }
}
