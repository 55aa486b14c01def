/*
 * Resumption frame for animateToThreshold: it stores the resumed result, sets the sign bit of
 * label, and re-enters that method with itself.
 */
package unnamed

class AnimateToThresholdContinuation(
    val owner: PullToRefreshModifierNode,
    completion: ContinuationBase,
) : ContinuationBase(completion) {

    var result: kotlin.Any? = null

    var label: kotlin.Int = 0

    override fun invokeSuspend(result: kotlin.Any): kotlin.Any? {
        this.result = result
        label = label or kotlin.Int.MIN_VALUE
        return PullToRefreshModifierNode.animateToThreshold(owner, this)
    }
}
