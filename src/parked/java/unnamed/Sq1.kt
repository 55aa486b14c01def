/*
 * Returns PositionXGetter's result cast to Float, throwing if it is another type.
 */
package unnamed

class FloatMapper2 : GX0<Float> {
    override fun apply_2(dashParams: Any): Float =
        PositionXGetter.instance.invoke(dashParams) as Float
}
