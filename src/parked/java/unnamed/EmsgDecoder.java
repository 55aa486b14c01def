/*
 * Decodes an event message payload into a batch with a single EventMessageEntry. The payload holds
 * two null-terminated strings (scheme and value), two unsigned ints (duration and id), then the
 * message bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class EmsgDecoder extends BaseMetadataDecoder {
    @Override
    public final EntryBatch decode(MetadataInput input, ByteBuffer byteBuffer) {
        PacketBuffer buffer = new PacketBuffer(byteBuffer.array(), byteBuffer.limit());
        // A null string from the reader makes requireNonNull throw.
        String scheme = Objects.requireNonNull(buffer.readNullTerminatedString());
        String value = Objects.requireNonNull(buffer.readNullTerminatedString());
        long duration = buffer.readUnsignedInt();
        long id = buffer.readUnsignedInt();
        // Everything from the read position up to the limit becomes the message payload.
        byte[] messageData = Arrays.copyOfRange(buffer.data, buffer.position, buffer.limit);
        EntryBatch.Entry[] entryArr = {new EventMessageEntry(scheme, value, duration, id, messageData)};
        return new EntryBatch(entryArr);
    }

    public EmsgDecoder() {
        super(0);
    }
}
