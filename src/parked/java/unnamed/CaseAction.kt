/*
 * Each kind casts the four untyped references to what its branch needs, so callers must pass them
 * in that kind's order and types or a ClassCastException follows. Kind 0 inserts an outcome
 * receipt row and notifies query listeners. Kind 1 retargets a float animation entry. Any other
 * kind resets an offset and runs the supplied callbacks.
 */
package unnamed

import kotlin.Unit

/** Shared no-argument action; [kind] selects which of the bundled behaviours runs. */
class CaseAction(
  @JvmField val ref0: Any?,
  @JvmField val ref1: Any?,
  @JvmField val ref2: Any?,
  @JvmField val ref3: Any?,
  @JvmField val kind: Int,
) : () -> Any? {

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val queries = (ref0 as OutcomeReceiptRepository).database.outcomeReceiptQueries()
        val userId = ref1 as String
        val environment = ref2 as String
        val jobId = ref3 as String
        // INSERT OR IGNORE leaves the table unchanged instead of failing when the new row breaks a
        // constraint; ReceiptBinder binds user, environment and job id to the three placeholders.
        queries.driver.execute(
          -1349898071,
          "INSERT OR IGNORE INTO AiCreationOutcomeReceipt(user_id, environment, job_id)\nVALUES (?, ?, ?)",
          3,
          ReceiptBinder(userId, environment, jobId, 0),
        )
        // Listeners are notified under the same statement identifier that was passed to execute.
        queries.notifyQueries(-1349898071, SwitchLambda(2))
      }
      1 -> {
        val receiver = ref1 as RepeatingTransition.AnimationEntry
        val f = ref0 as Float?
        val target = ref2 as Float?
        // Compared as objects, so NaN equals NaN as in Float.equals
        if ((f as Any?) != (receiver.initialValue as Any?) || (target as Any?) != (receiver.targetValue as Any?)) {
          // Runs only when start or target differs; it then rebuilds the animation, flags a
          // refresh and restarts on the next frame.
          receiver.initialValue = f
          receiver.targetValue = target
          receiver.animation = TargetedAnimation(ref3 as AnimationTiming, ValueConverters.floatConverter, f, target, null)
          receiver.`this$0`.refreshNeeded.value = true
          receiver.isFinished = false
          receiver.startOnNextFrame = true
        }
      }
      else -> {
        val offset = ref0 as MutableOffset
        // The offset is zeroed before either callback runs, and the stored two-int function is
        // called with 0, 0 between them.
        offset.x = 0
        offset.y = 0
        (ref1 as () -> Unit)()
        val baseOffset = OffsetConstants.baseOffset
        ((ref3 as ValueHolder).value as (Int, Int) -> Any?)(0, 0)
        (ref2 as () -> Unit)()
      }
    }
    return Unit
  }
}
