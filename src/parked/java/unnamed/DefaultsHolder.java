/*
 * Shares one DefaultValueFactory as an interface constant, created when the interface initializes.
 */
package unnamed;

public interface DefaultsHolder {
    DefaultValueFactory defaultValue = new DefaultValueFactory();
}
