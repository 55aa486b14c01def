/*
 * Maps any object to its Y position through PositionYGetter, cast to a nullable Float.
 */
package unnamed

class ObjectToFloatFunction : CompleteListener {
    override fun apply(t: Any): Float? = PositionGetters.PositionYGetter.invoke(t) as Float?
}
