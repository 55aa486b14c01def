package unnamed

/**
 * Array is a type parameter name here, not kotlin.Array.
 */
abstract class Counter<Array> {
    abstract var count: Int
    abstract val array: Array

    companion object {
        /** Increases the count of [counter] by one. */
        @JvmStatic
        fun increment(counter: Counter<*>) {
            counter.count = counter.count + 1
        }
    }
}
