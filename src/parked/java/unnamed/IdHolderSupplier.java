/*
 * Function0 that, on each invoke, returns whatever the registry's adapters collection gives for
 * the TizenThemeMessageBuilder$IdHolder class.
 */
package unnamed;

import com.ralvevan.facerrel.lib.sync.local.settings.TizenThemeMessageBuilder$IdHolder;

import kotlin.jvm.functions.Function0;

public final class IdHolderSupplier implements Function0 {
    @Override
    public final Object invoke() {
        Object lazyInstance = JsonAdapterRegistry.lazyInstance;
        return ((JsonAdapterRegistry.InstanceHolder) null).getRegistry().adapters.adapterFor(TizenThemeMessageBuilder$IdHolder.class);
    }
}
