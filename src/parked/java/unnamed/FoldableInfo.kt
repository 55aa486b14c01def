/*
 * Display feature contract for a fold: whether it is folded and its orientation. Orientation and
 * FoldState are small sets of string-named values.
 */
package unnamed

public interface FoldableInfo : DisplayFeature2 {
    public fun isFolded(): Boolean

    public fun getOrientation(): FoldableInfo.Orientation

    /**
     * These are plain classes, so instances compare by identity, not by name; use the shared
     * constants.
     */
    public class Orientation(public val name: String) {
        public override fun toString(): String = name

        public companion object {
            @JvmField
            public val VERTICAL: FoldableInfo.Orientation = FoldableInfo.Orientation("VERTICAL")

            @JvmField
            public val HORIZONTAL: FoldableInfo.Orientation = FoldableInfo.Orientation("HORIZONTAL")
        }
    }

    public class FoldState(public val name: String) {
        public override fun toString(): String = name

        public companion object {
            @JvmField
            public val FLAT: FoldableInfo.FoldState = FoldableInfo.FoldState("FLAT")

            @JvmField
            public val HALF_OPENED: FoldableInfo.FoldState = FoldableInfo.FoldState("HALF_OPENED")
        }
    }
}
