package unnamed

import java.io.Closeable

/**
 * Writes typed field values keyed by an integer field id; as a Closeable, it should be closed once
 * all fields are written.
 */
interface ValueWriter : Closeable {
    /**
     * Set a field value as Double.
     * @param jspropId The field id.
     * @param value The Double value.
     */
    fun writeDouble(jspropId: Int, value: Double)

    /**
     * Set a field value as Long.
     * @param jspropId The field id.
     * @param value    The Long value.
     */
    fun writeLong(jspropId: Int, value: Long)

    /**
     * Set a field value as ByteArray.
     * @param jspropId The field id.
     * @param value    The ByteArray value.
     */
    fun writeBytes(jspropId: Int, value: ByteArray)

    /**
     * Set a field value as NULL.
     * @param jspropId The field id.
     */
    fun writeNull(jspropId: Int)

    /**
     * Set a field value as String.
     * @param jspropId The field id.
     * @param value    The String value.
     */
    fun writeString(jspropId: Int, value: String)
}
