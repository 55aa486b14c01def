/*
 * Rejects any parallelism below 1 with an IllegalArgumentException naming the value.
 */
package unnamed

internal object ParallelismChecker {
    fun checkParallelism(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
