/*
 * Key that pairs a wrapped Request2 with an int id. The digest feeds the wrapped key first and
 * then the id, while equality and hashing use both parts.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class VersionedKey implements Request2 {
    public final int id;
    public final Request2 key;

    public VersionedKey(int id, Request2 key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // ByteBuffer writes big-endian by default, so id 1 adds the bytes 00 00 00 01 after the
        // key's own digest input.
        messageDigest.update(ByteBuffer.allocate(4).putInt(id).array());
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another VersionedKey can be equal to this one, and it must match both the id and
        // the wrapped key.
        if (obj instanceof VersionedKey) {
            VersionedKey other = (VersionedKey) obj;
            return id == other.id && key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(id, key);
    }
}
