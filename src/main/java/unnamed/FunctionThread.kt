/*
 * Runs the lambda given at construction when the thread is started.
 */
package unnamed

class FunctionThread(val action: () -> Unit) : Thread() {
    override fun run() {
        action()
    }
}
