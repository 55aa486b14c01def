/*
 * Fixes TypedRegistryBase to RegistryKey keys and Object values, and passes type straight to the
 * base class.
 */
package unnamed;

public final class TypedRegistry extends TypedRegistryBase<RegistryKey, Object> {

    public TypedRegistry(Class type) {
        super(type);
    }
}
