/*
 * Serializes byte arrays one element at a time on top of PrimitiveArraySerializer. size reports
 * the array length, and toBuilder wraps an existing array in a ByteArrayBuilder positioned at its
 * end. readElement appends one decoded byte to that builder, and writeContent encodes the first i
 * bytes of an array. The shared INSTANCE pairs it with ByteSerializer for the elements.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ByteArraySerializer extends PrimitiveArraySerializer {

    @NotNull
    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer(ByteSerializer.INSTANCE);

    public ByteArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int size(Object obj) {
        byte[] bArr = (byte[]) obj;
        Intrinsics.checkNotNullParameter(bArr, "<this>");
        return bArr.length;
    }

    @Override
    public final void readElement(DecodingDecoder decoder, int i, Object obj) {
        ByteArrayBuilder builder = (ByteArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        byte value = decoder.decodeByteElement(this.descriptor, i);
        builder.getClass();
        Cursor2.increment(builder);
        byte[] bArr = builder.buffer;
        // This writes at the current position and then advances it, so successive decoded bytes
        // land in decode order.
        int i2 = builder.position;
        builder.position = i2 + 1;
        bArr[i2] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        byte[] bArr = (byte[]) obj;
        Intrinsics.checkNotNullParameter(bArr, "<this>");
        ByteArrayBuilder builder = new ByteArrayBuilder();
        builder.buffer = bArr;
        // Position starts at the array length, so bytes appended later go after the existing
        // content rather than overwriting it.
        builder.position = bArr.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new byte[0];
    }

    @Override
    public final void writeContent(@NotNull PrimitiveWriter primitiveWriter, @NotNull Object obj, int i) {
        byte[] bArr = (byte[]) obj;
        Intrinsics.checkNotNullParameter(bArr, "content");
        // Only the first i bytes are encoded. The count comes from the caller, not from
        // bArr.length, so passing 3 for a 10-byte array writes indexes 0 to 2.
        for (int i2 = 0; i2 < i; i2++) {
            primitiveWriter.encodeByteElement(this.descriptor, i2, bArr[i2]);
        }
    }
}
