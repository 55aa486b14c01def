/*
 * Timer whose getDuration call runs the stored callback and then returns -1.
 */
package unnamed

class CallbackTask2(name: String, val callback: Connection.Callback) : NamedTimer(name, true) {
    override fun getDuration(): Long {
        callback.invoke()
        return -1L
    }
}
