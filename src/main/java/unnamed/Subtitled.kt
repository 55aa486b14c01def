package unnamed

/** An item that may have a subtitle. */
interface Subtitled {
    /**
     * Defaults to null, so implementers without a subtitle need not override it.
     */
    val subtitle: CharSequence?
        get() = null
}
