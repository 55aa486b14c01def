/*
 * GestureCallbacks callback that does nothing, shared as one object.
 */
package unnamed

object DefaultCallback : Function1<GestureCallbacks, Unit> {
    override public operator fun invoke(p1: GestureCallbacks): Unit {

    }
}
