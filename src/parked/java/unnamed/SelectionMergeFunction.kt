/*
 * Rewrites ranges in sequence, giving a qh3-valued range the style (or a new qh3) when its bounds
 * match range and the previous item equalled range; flag carries that state between calls.
 */
package unnamed

class SelectionMergeFunction(
    val flag: WM2,
    val range: Ye.c<*>,
    val style: qh3?
) : Function1<Ye.c<*>, Ye.c<*>> {
    override fun invoke(current: Ye.c<*>): Ye.c<*> {
        val result = if (flag.a && current.a is qh3 && current.b == range.b && current.c == range.c) {
            Ye.c(current.b, current.c, style ?: qh3())
        } else {
            current
        }
        flag.a = range == current
        return result
    }

}
