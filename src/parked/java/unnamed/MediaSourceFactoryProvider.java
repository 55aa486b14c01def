/*
 * Supplier that keeps a class and a data source factory and, on every get, passes both to
 * androidx.media3.exoplayer.source.d.e and returns its result.
 */
package unnamed;

public final class MediaSourceFactoryProvider implements ValueSupplier {
    public final Class sourceClass;
    public final androidx.media3.datasource.a.a_2 dataSourceFactory;

    public MediaSourceFactoryProvider(Class cls, androidx.media3.datasource.a.a_2 factory) {
        this.sourceClass = cls;
        this.dataSourceFactory = factory;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        return androidx.media3.exoplayer.source.d.e(this.sourceClass, this.dataSourceFactory);
    }
}
