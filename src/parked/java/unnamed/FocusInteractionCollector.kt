/*
 * Collector that, after every emitted value, writes into a boolean state whether any recorded
 * focus start still lacks its end.
 */
package unnamed

/** Tracks open focus interactions and marks the state focused while any is open. */
public class FocusInteractionCollector<T>(
   state: DetailsStatus<Boolean>,
   list: ArrayList<Any?>
) : ValueCollector {
   @JvmField
   public val interactions: ArrayList<Any?> = list

   @JvmField
   public val isFocused: DetailsStatus<Boolean> = state

   override fun emit(value: Any?, completion: CoroutineContinuation<*>): Any? {
      val interaction = value as UiInteraction?
      val started = interaction is FocusStarted
      val list = interactions
      if (started) {
         list.add(interaction)
      } else if (interaction is FocusEnded) {
         // An end removes its paired start by equality; an end whose start was never recorded, or
         // any other value, leaves the list as it is.
         list.remove(interaction.start)
      }
      val focused = !list.isEmpty()
      isFocused.value = focused
      return Unit
   }
}
