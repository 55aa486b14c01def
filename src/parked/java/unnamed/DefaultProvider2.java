/*
 * Provider that creates a new DefaultComponent on each get. The holder class creates one shared
 * provider instance the first time it is loaded.
 */
package unnamed;

import javax.inject.Provider;

public final class DefaultProvider2 implements Provider {

    public static final class InstanceHolder {
        public static final DefaultProvider2 INSTANCE = new DefaultProvider2();
    }

    @Override
    public final Object get() {
        return new DefaultComponent();
    }
}
