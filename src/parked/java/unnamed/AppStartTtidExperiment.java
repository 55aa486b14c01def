/*
 * Lazily created singleton remote-config flag that reports a fixed experiment name and experiment
 * class name. getInstance creates the single instance while holding the class lock, so concurrent
 * first calls all receive the same object.
 */
package unnamed;

public final class AppStartTtidExperiment extends RemoteConfigFlag {
    public static AppStartTtidExperiment instance = null;

    public static AppStartTtidExperiment getInstance() {
        AppStartTtidExperiment appStartTtidExperiment;
        synchronized (AppStartTtidExperiment.class) {
            if (instance == null) {
                instance = new AppStartTtidExperiment();
            }
            appStartTtidExperiment = instance;
        }
        return appStartTtidExperiment;
    }

    @Override
    public final String getExperimentName() {
        return "experiment_app_start_ttid";
    }

    @Override
    public final String getExperimentClassName() {
        return "com.google.firebase.perf.ExperimentTTID";
    }

    public AppStartTtidExperiment() {
        super(0);
    }
}
