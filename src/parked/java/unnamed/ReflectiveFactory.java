/*
 * A supplier that creates a fresh instance of the stored class through its public no-argument
 * constructor on every get, then casts it to the media source factory type.
 */
package unnamed;

public final class ReflectiveFactory implements InstanceSupplier {
    public final Class factoryClass;

    public ReflectiveFactory(Class cls) {
        this.factoryClass = cls;
    }

    @Override
    public final Object get() {
        Class cls = this.factoryClass;
        try {
            return (androidx.media3.exoplayer.source.h.a) cls.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            // Any failure inside the try, including a missing constructor, a constructor that
            // throws, or a class of the wrong type, surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
