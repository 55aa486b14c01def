package unnamed

interface PreviewStateListener {

    fun b(b: Boolean)

    /**
     * Only b and e must be implemented; the other callbacks default to doing nothing.
     */
    fun c(bounds: CM2) {
        // no operation.
    }

    fun a(config: _a) {
        // no operation.
    }

    fun d(focus: _b) {
        // no operation.
    }

    fun e(): Boolean

    object Defaults {
        // All four values left unset (NaN).
        val EMPTY_BOUNDS = CM2(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
    }
}
