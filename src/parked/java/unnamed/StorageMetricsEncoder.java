/*
 * Shared ObjectEncoder that writes a MetricsEvent's metrics under one "storageMetrics" field
 * descriptor. The descriptor is built once at class load and maps StorageMetrics to a
 * MetricsBuilder config with version 1.
 */
package unnamed;

public final class StorageMetricsEncoder implements ObjectEncoder {

    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();

    public static final FieldDescriptor STORAGE_METRICS;

    static {
        MetricsBuilder builder = MetricsBuilder.builder();
        builder.version = 1;
        STORAGE_METRICS = new FieldDescriptor(
                "storageMetrics",
                ProtobufMapping.unmodifiableCopy(
                        ImmutableMapFactory.mapOf(
                                StorageMetrics.class,
                                builder.build()
                        )
                )
        );
    }

    /**
     * value must be a MetricsEvent and context an EncoderContext; any other types throw
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        ((EncoderContext) context).add(STORAGE_METRICS, ((MetricsEvent) value).metrics);
    }
}
