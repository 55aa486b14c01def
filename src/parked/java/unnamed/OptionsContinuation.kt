/*
 * Continuation for AiCreationRepositoryImpl.options, with slots for an environment, a string and a
 * name. On resume it stores the result, sets the sign bit of label and calls options again with
 * itself.
 */
package unnamed

@DebugMetadata(
  c = "io.facer.kmm.data.repositories.AiCreationRepositoryImpl",
  f = "AiCreationRepositoryImpl.kt",
  l = [328, 331, 332],
  m = "options",
)
class OptionsContinuation(
  val challenge: AiCreationRepositoryImpl,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  public var result: Any? = null
  public var label: Int = 0

  var environment: EnvironmentInfo? = null

  var label1: String? = null

  var name: Any? = null

  override fun invokeSuspend(result: Any): Any? {
    this.result = result
    label = label or Int.MIN_VALUE
    return challenge.options(this)
  }
}
