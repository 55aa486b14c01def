/*
 * Runnable that reads the notifier's value afresh for each listener and passes it to onChange, in
 * list order.
 */
package unnamed

class ListenerNotifier3(val listenersList: List<ChangeListener>, val notifier: ChangeNotifier) : Runnable {
    override fun run() {
        for (listener in this.listenersList) {
            listener.onChange(this.notifier.value)
        }
    }
}
