package unnamed

/**
 * Marks [T] as a throwable that can produce a [T] of itself.
 */
interface SelfThrowable<T> where T : Throwable, T : SelfThrowable<T> {

    /** Return as a [T] */
    fun asThrowable(): T
}
