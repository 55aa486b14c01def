package unnamed

class WaitForLongPressCoroutine(
    val pass: PointerEventPass,
    val result: MutableStateHolder<LongPressOutcome>
) {

    /**
     * Loops until one outcome is written to result; every write is followed by return, so only one
     * is set.
     */
    suspend operator fun invoke(scope: GestureScope) {
        while (true) {
            val event = scope.handleEvent(this.pass)
            val changes = event.changes

            //Check if all of the changes are "pressed up".
            if (changes.all { CloseableUtils.changedToUp(it) }) {
                // The first change stands for the released pointer.
                this.result.value = LongPressOutcome.Released(changes[0])
                return
            }

            //An event of type 2 ends the wait.
            if (event.c == 2) {
                this.result.value = LongPressOutcome.Interrupted
                return
            }

            // A consumed pointer or one outside of the bounds cancels the press.
            val anyPointersMoved = changes.any {
                it.isConsumed || CloseableUtils.isOutOfBounds(it, scope.timestamp, scope.scrollOffset)
            }
            if (anyPointersMoved) {
                this.result.value = LongPressOutcome.Canceled
                return
            }

            // A pointer consumed in the final pass cancels the press as well.
            val press2 = scope.handleEvent(PointerEventPass.Final)
            val changes2 = press2.changes
            if (changes2.any { it.isConsumed }) {
                this.result.value = LongPressOutcome.Canceled
                return
            }
        }
    }

}
