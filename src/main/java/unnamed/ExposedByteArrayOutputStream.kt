package unnamed

import java.io.ByteArrayOutputStream

/**
 * Class giving access to the internal byte array of a {@link ByteArrayOutputStream}.
 */
class ExposedByteArrayOutputStream
/**
 * Instantiates a new ExposedByteArrayOutputStream with a buffer of the given size.
 *
 * @param size The size of the buffer that has to be created.
 */
    (size: Int) : ByteArrayOutputStream(size) {


    /**
     * Returns the buffer (byte array) that has been used by this ByteArrayOutputStream.
     *
     * The actual content may be shorter than this. Use this method only if you know exactly
     * what you're doing.
     *
     * @return The byte array that is the buffer for this ByteArrayOutputStream.
     */
    val buffer: ByteArray
        get() = buf
}
