/*
 * Holds one shared zero-length byte array, a number-bearing interface, and an empty holder
 * interface bounded by it.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmptyBytes {
    public static final byte[] empty;

    public interface Numbered {
        int getNumber();
    }

    static {
        byte[] bytes = new byte[0];
        empty = bytes;
        ByteBuffer.wrap(bytes);
    }

    public static interface NumberedHolder<T extends Numbered> {

    }

}
