/*
 * Provides a LayoutInflater by asking the module's context for the "layout_inflater" system
 * service. It throws NullPointerException rather than return null, matching the non-nullable
 * provider contract.
 */
package unnamed;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class LayoutInflaterProvider implements Provider<LayoutInflater> {
    public final InflaterModule module;

    public LayoutInflaterProvider(InflaterModule inflaterModule) {
        this.module = inflaterModule;
    }

    @Override
    public final LayoutInflater get() {
        LayoutInflater layoutInflater = (LayoutInflater) this.module.context.getSystemService(
                "layout_inflater");
        if (layoutInflater != null) {
            return layoutInflater;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
