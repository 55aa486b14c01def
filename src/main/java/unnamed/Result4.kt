package unnamed

/**
 * Holds either a value of type [T] or a [Failed] marker; a [Closed] failure carries an
 * optional cause.
 */
@JvmInline
value class Result4<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) {
    /** Returns the cause if this holds a [Closed] failure, or `null` otherwise. */
    fun exceptionOrNull(): Throwable? = (value as? Closed)?.cause

    /** Returns the held value, or `null` if this holds a [Failed] marker. */
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = if (value !is Failed) value as T else null

    /**
     * Only Closed prints its cause. A plain value, or a bare Failed, prints as "Value(...)".
     */
    override fun toString(): String =
        if (this.value is Closed) this.value.toString() else "Value($value)"

    companion object {

        /**
         * Shared marker for a failure with no cause. getOrNull returns null for it.
         */
        val FAILURE: Failed = Failed()

    }

    class Closed(
        val cause: Throwable?
    ) : Failed() {
        /**
         * Two Closed instances with equal causes are equal.
         */
        override fun equals(other: Any?): Boolean = other is Closed && this.cause == other.cause
        override fun hashCode(): Int = cause?.hashCode() ?: 0
        override fun toString(): String = "Closed($cause)"
    }

    open class Failed {
        override fun toString(): String = "Failed"
    }
}
