/*
 * Holds two static helper instances, created once when the class is initialized.
 */
package unnamed;

public final class SharedHelpers2 {
    public static final SharedHelper defaultHelper = new SharedHelper();
    public static final z0 fallbackHelper = new z0();
}
