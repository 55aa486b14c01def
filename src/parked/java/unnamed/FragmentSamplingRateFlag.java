package unnamed;

/**
 * The flag that governs the sampling rate for fragment performance traces.
 */
public final class FragmentSamplingRateFlag extends RemoteConfigFlag {

    /**
     * The shared instance of this class.
     */
    public static FragmentSamplingRateFlag INSTANCE;

    @Override
    public final String getTypeName() {
        return "com.google.firebase.perf.FragmentSamplingRate";
    }

    @Override
    public final String getKeyName() {
        return "fragment_sampling_percentage";
    }

    public FragmentSamplingRateFlag() {
        super(0);
    }
}
