/*
 * Casts the result of PositionZGetter to Float; the companion folds a hash code into a running
 * hash.
 */
package unnamed

public class FloatConverter : EventAction {

    override fun apply(p0: Any): Any {
        return PositionZGetter.invoke(p0) as Float
    }

    companion object {
        @JvmStatic
        fun hashCombine(hash: Int, multiplier: Int, value: HashSource): Int {
            return (value.hashCode() + hash) * multiplier
        }
    }
}
