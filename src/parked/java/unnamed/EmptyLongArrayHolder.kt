package unnamed

/**
 * [EmptyLongArrayHolder] for holding common instances.
 */
object EmptyLongArrayHolder {
    /**
     * Runs once, when the object is first accessed.
     */
    init {
        LongListBuffer(0)
    }

    /**
     * A common reference to an empty array of [Long].
     */
    val emptyLongs = longArrayOf()
}
