/*
 * Feeds a drag gesture into selectionState: the start records a base character offset in p and
 * resets r to 0, each move folds its delta into r with NV1.f and publishes NV1.f(p, r) through t,
 * and c and onStop set s and t back to null. Moves rely on a prior start, since they build on its
 * p.
 */
package unnamed

public class SelectionDragObserver(val selectionState: q33) : g23 {
    public override fun a() {
    }

    public override fun b(startPosition: Long, event: GB2) {
        val adjustedPosition = YB2.a(selectionState.l(true))
        // If d_3 or its d() is null, the start is ignored and no state changes.
        val layoutCoordinates = selectionState.d_3?.d() ?: return
        val charOffset = layoutCoordinates.e(adjustedPosition)
        selectionState.p = charOffset
        selectionState.t.setValue(NV1(charOffset))
        selectionState.r = 0L
        selectionState.s.setValue(lZ0.Cursor)
        selectionState.t(false)
    }

    public override fun c() {
        selectionState.s.setValue(null)
        selectionState.t.setValue(null)
    }

    public override fun d(startOffset: Long) {
        selectionState.r = NV1.f(selectionState.r, startOffset)
        // r is updated before this null check, so deltas keep accumulating even while d_3 or its
        // d() is null.
        val layoutCoordinates = selectionState.d_3?.d() ?: return

        selectionState.t.setValue(NV1(NV1.f(selectionState.p, selectionState.r)))
        val currentDragPosition = selectionState.i()!!
        val adjustedPosition = selectionState.b.a(layoutCoordinates.b(currentDragPosition.a, true))
        val mappedRect = Ds.c(adjustedPosition, adjustedPosition)

        if (!n43.b(mappedRect, selectionState.n().b)) {
            val lifecycleState = selectionState.d_3
            if (lifecycleState == null || (lifecycleState.q.getValue() as Boolean) == true) {
                selectionState.l?.a(9)
            }

            selectionState.c.invoke(q33.e(selectionState.n().a, mappedRect))
            selectionState.x = n43(mappedRect)
        }
    }

    public override fun onCancel() {
    }

    public override fun onStop() {
        selectionState.s.setValue(null)
        selectionState.t.setValue(null)
    }
}
