/*
 * Function object that casts its argument to FocusNode and calls applyIndex with the stored
 * argCount.
 */
package unnamed

final class IndexedMemberCaller(private final val argCount: Int) : Function1<Any?, Any?> {
    public override fun invoke(p1: Any?): Any? {
        return (p1 as FocusNode).applyIndex(
            argCount
        )
    }
}
