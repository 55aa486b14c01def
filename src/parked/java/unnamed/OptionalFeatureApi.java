/*
 * Exposes the Feature array given at construction as an OptionalModuleApi; a() returns that same
 * array, not a copy.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class OptionalFeatureApi implements OptionalModuleApi {
    public final Feature[] features;

    public OptionalFeatureApi(Feature[] features) {
        this.features = features;
    }

    @Override
    public final Feature[] a() {
        Feature[] defaults = Defaults.EMPTY_FEATURES;
        return features;
    }

}
