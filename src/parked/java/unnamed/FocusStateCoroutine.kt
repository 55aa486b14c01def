/*
 * Coroutine body that collects an interaction source's flow into a FocusInteractionCollector, so
 * the shared boolean state follows whether focus is held. create copies the captured source and
 * state into a fresh instance, and invoke runs that instance from label 0.
 */
package unnamed

@CoroutineDebugMetadata(
   c = "androidx.compose.foundation.interaction.FocusInteractionKt\$collectIsFocusedAsState\$1\$1",
   f = "FocusInteraction.kt",
   l = [68],
   m = "invokeSuspend",
   v = 1
)
public class FocusStateCoroutine(
   @JvmField public val interactionSource: InteractionEmitter,
   @JvmField public val isFocused: DetailsStatus<Boolean>,
   completion: CoroutineContinuation<*>?
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
   @JvmField
   public var label: Int = 0

   override fun create(value: Any?, completion: CoroutineContinuation<*>): CoroutineContinuation<Unit> {
      return FocusStateCoroutine(interactionSource, isFocused, completion) as CoroutineContinuation<Unit>
   }

   override fun invoke(p1: Any?, p2: Any?): Any? {
      return (create(p1 as CoroutineScope2?, p2 as CoroutineContinuation<*>) as FocusStateCoroutine).invokeSuspend(Unit)
   }

   override fun invokeSuspend(result: Any): Any? {
      val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
      val state = label
      if (state != 0) {
         if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
         }
         ResultChecks.throwOnFailure(result)
      } else {
         ResultChecks.throwOnFailure(result)
         // A new list for each run means every start begins with no open focus interactions.
         val interactions = ArrayList<Any?>()
         val flow = interactionSource.interactions()
         val collector = FocusInteractionCollector<Any?>(isFocused, interactions)
         // The label is set before collecting, so a suspended collect resumes in state 1, which
         // only checks for failure and returns Unit.
         label = 1
         if (InteractionFlow.collect(flow, collector, this) === suspended) {
            return suspended
         }
      }
      return Unit
   }
}
