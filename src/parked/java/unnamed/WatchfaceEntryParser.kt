/*
 * Rebuilds a ColorPoint from a saved three-element list: a color stored as an Int or as false for
 * unspecified, a position restored by the annotation saver's mapper, and a Float.
 */
package unnamed

class WatchfaceEntryParser : Function1<List<Any?>, ColorPoint> {
    override fun invoke(value: List<Any?>): ColorPoint {
        val first = value[0]
        val gradient = if (first == false) Color2.Unspecified else Ids.fromArgb(first as Int)
        val second = value[1]
        // A null saved position or a null mapper result throws a NullPointerException here.
        val position = (if (second != null) SaverDefaults.annotationSaver.mapper.invoke(second) as PackedVector? else null)!!.packedValue
        val midPoint = value[2] as Float
        return ColorPoint(gradient, position, midPoint)
    }
}
