/*
 * Each get returns a new HelperImpl. The factory itself is one shared instance, created when
 * InstanceHolder is first used.
 */
package unnamed;

public final class ProviderFactory2 implements ProviderFunction {
    public static final class InstanceHolder {
        public static final ProviderFactory2 INSTANCE = new ProviderFactory2();
    }

    @Override
    public final Object get() {
        return new HelperImpl();
    }
}
