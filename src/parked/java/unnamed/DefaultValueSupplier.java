/*
 * On each invoke, reads the descriptor's generatedSerializer at call time and returns its
 * serializers, or the shared EMPTY_ARRAY when no serializer array is set.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {
    public final GeneratedSerialDescriptor descriptor;

    public DefaultValueSupplier(GeneratedSerialDescriptor generatedSerialDescriptor) {
        this.descriptor = generatedSerialDescriptor;
    }

    @Override
    public final Object invoke() {
        SerializerArray serializerArray = this.descriptor.generatedSerializer;
        return serializerArray != null ? serializerArray.getSerializers() : SemanticsTreeWalkerKt.EMPTY_ARRAY;
    }
}
