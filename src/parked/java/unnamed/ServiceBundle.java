package unnamed;

/**
 * Groups a config, a factory and a logger in final fields assigned once. No null checks are made.
 */
public final class ServiceBundle {

    public final ServiceConfig serviceConfig;
    public final AutoExposure.RemoteActivityResult factory;
    public final Callback logger;

    /**
     * Simple constructor which initializes the member variables
     * which have been provided.
     */
    public ServiceBundle(ServiceConfig serviceConfig, AutoExposure.RemoteActivityResult factory, Callback logger) {
        this.serviceConfig = serviceConfig;
        this.factory = factory;
        this.logger = logger;
    }

}
