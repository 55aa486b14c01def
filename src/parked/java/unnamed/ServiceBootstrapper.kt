/*
 * Calls bootstrap() on each registered Bootstrapper on the calling thread, while startServices
 * calls start() on each Startable and scheduleStart runs a ServiceStartTask on a new thread.
 */
package unnamed

class ServiceBootstrapper(private val services: ServiceRegistry) {

    companion object {
        @JvmStatic
        fun startServices(bootstrapper: ServiceBootstrapper) {
            bootstrapper.services.getAllServices(Startable::class.java).forEach { service ->
                service.start()
            }
        }
    }

    fun bootstrap() {
        services.getAllServices(Bootstrapper::class.java).forEach { service ->
            service.bootstrap()
        }
    }

    // Starts all Startable services on a separate thread
    fun scheduleStart() {
        Thread(ServiceStartTask(this,1)).start()
    }
}
