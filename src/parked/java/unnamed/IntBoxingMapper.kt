/*
 * Wraps an Int argument in TextMotion.IntValue; a non-Int argument fails the cast.
 */
package unnamed

class IntBoxingMapper : (Any?) -> Any {
    override fun invoke(obj: Any?): Any = TextMotion.IntValue(obj as Int)
}
