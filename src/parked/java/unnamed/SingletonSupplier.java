/*
 * Returns the theme stored in ThemeHolder2 after a not-null check.
 */
package unnamed;

public final class SingletonSupplier implements ValueProvider {
    @Override
    public final Object get() {
        Theme theme = ThemeHolder2.theme;
        Checks.checkNotNull(theme);
        return theme;
    }
}
