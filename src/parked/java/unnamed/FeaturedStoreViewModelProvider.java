/*
 * Each invoke returns the parameters list that BundleExt builds from the fixed name
 * FeaturedStoreViewModel.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FeaturedStoreViewModelProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BundleExt.createParametersList("FeaturedStoreViewModel");
    }
}
