/*
 * Id 0 returns a new mutable string state; any other id submits QueuedTask(0) to the shared
 * executor and returns Unit.
 */
package unnamed

class StartupAction(val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            0 -> return StateFactory.mutableStateOf("")
            else -> {
                AppStartup.Worker::class.java.simpleName
                val services = AppServices.instance
                val task = QueuedTask(0)
                services.executor.submit(task)
                return Unit
            }
        }
    }
}
