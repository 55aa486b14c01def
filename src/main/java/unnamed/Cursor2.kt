package unnamed

abstract class Cursor2<Array> {

    abstract fun build(): Array

    abstract fun ensureCapacity(requiredCapacity: Int)

    abstract val position: Int

    /**
     * increment only requests capacity for position + 1. For example, position 4 asks for 5. It
     * does not move position.
     */
    companion object {
        /**
         * Makes room for one more element after the current position.
         */
        @JvmStatic
        fun increment(builder: Cursor2<*>) =
            builder.ensureCapacity(builder.position + 1)
    }
}
