/*
 * Each call stores its argument in value and returns true when that value is non-null or the
 * converter reports closed.
 */
package unnamed

class DeserializeResultSuspend(
    private val converter: ContentConverterTarget
) {
    var value: Any? = null
        private set

    suspend operator fun invoke(value: Any?): Boolean {
        this.value = value
        return this.value != null || converter.isClosed()
    }
}
