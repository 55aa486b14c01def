/*
 * Pairs a TypeKey with a serialized type. The TypeKey constructor always sets serializedType to
 * SerializationFormat.class, whatever SerializationT is.
 */
package unnamed;

public abstract class SerializerBinding<SerializationT> {
    public final TypeKey converter;
    public final Class<SerializationT> serializedType;

    @SuppressWarnings("unchecked")
    public SerializerBinding(TypeKey typeKey) {
        this.converter = typeKey;
        this.serializedType = (Class<SerializationT>) SerializationFormat.class;
    }

    // Always fails
    public SerializerBinding() {
        throw null;
    }
}
