/*
 * Remote config flag keyed on the performance SDK's enabled setting; callers assign INSTANCE.
 */
package unnamed;

public final class PerfSdkEnabledFlag extends RemoteConfigFlag {
    public static PerfSdkEnabledFlag INSTANCE;

    public PerfSdkEnabledFlag() {
        super(0);
    }

    @Override
    public final String getConfigKey() {
        return "com.google.firebase.perf.SdkEnabled";
    }
}
