/*
 * Supplies four side values from an Ac1 kept in boundsState, which setBounds replaces. Every
 * getter, equals, hashCode and toString reads the current value at call time.
 */
package unnamed

/**
 * A [TB3] whose bounds can change by updating its state.
 */
internal class Bounds(initialBounds: Ac1, val name: String) : TB3 {

    val boundsState: n42<Ac1> = iQ.C(initialBounds)

    val currentBounds: Ac1
        get() = boundsState.value

    /**
     * Sets the bounds to the given [bounds].
     */
    fun setBounds(bounds: Ac1) {
        this.boundsState.value = bounds
    }

    /**
     * The density and direction arguments are ignored, and each side comes straight from
     * currentBounds.
     */
    override fun c(density: Hk0, direction: ro1): Int {
        return currentBounds.a
    }

    override fun d(density: nG1): Int {
        return currentBounds.b
    }

    override fun a(density: Hk0, direction: ro1): Int {
        return currentBounds.c
    }

    override fun b(density: nG1): Int {
        return currentBounds.d
    }

    override fun hashCode(): Int {
        return currentBounds.hashCode()
    }

    /**
     * Equality leaves name out and tracks the mutable bounds, so a result can change after
     * setBounds.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Bounds) return false
        return currentBounds == other.currentBounds
    }

    override fun toString(): String {
        return "$name(left=${currentBounds.a}, top=${currentBounds.b}, " +
            "right=${currentBounds.c}, bottom=${currentBounds.d})"
    }
}
