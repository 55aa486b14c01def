/*
 * Function object that forwards each watch face it receives to the wrapped callback.
 */
package unnamed

class ConsumerAdapter3(
    val callback: (Watchface) -> Unit
) : (Watchface) -> Unit {
    override fun invoke(watchface: Watchface) {
        callback(watchface)
    }
}
