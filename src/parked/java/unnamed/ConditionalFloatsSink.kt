/*
 * Forwards a Matrix42's values to the target's owner, but only while the target is attached.
 */
package unnamed

class ConditionalFloatsSink(private val target: PackedOffset) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val values = (value as Matrix42).values
        if (target.isAttached()) {
            requireOwner(target).updateMatrix(target, values)
        }
    }
}
