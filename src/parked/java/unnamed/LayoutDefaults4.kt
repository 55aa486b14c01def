/*
 * Shared defaults: a padding packed into a Long, and the no-op callback.
 */
package unnamed

public object LayoutDefaults4 {
    @JvmField
    public val DEFAULT_PADDING: Long = ConstraintsMath.pack(
        0,
        0,
        15,
    )
    @JvmField
    public val DEFAULT_CALLBACK: DefaultCallback = DefaultCallback
}
