/*
 * Stores in target the first Y81 whose x flag is set. Once target is filled, later values are
 * ignored, and each call returns true.
 */
package unnamed

class CaptureFirstReadyAction(val target: aN2<Y81>) : rD1(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val y = p1 as Y81
        val current = target.a
        if (current == null && y.x) {
            target.a = y
        }
        return true
    }
}
