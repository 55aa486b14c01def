/*
 * Resumes a suspended animateToElevation call. invokeSuspend stores the result, sets label's sign
 * bit, and re-enters owner.animateToElevation with itself as continuation.
 */
package unnamed

class AnimateElevationContinuation(
   val owner: ElevationAnimator,
   completion: ContinuationBase?
) : ContinuationBase(completion) {
   var animatable: AnimatableState? = null
   var value: Any? = null

   var label = 0

   override fun invokeSuspend(result: Any): Any? {
      value = result
      label = label or Int.MIN_VALUE
      return owner.animateToElevation(
        null,
        this
      )
   }
}
