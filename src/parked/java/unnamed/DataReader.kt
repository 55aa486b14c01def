package unnamed

/**
 * Reads primitive and structured values.
 */
interface DataReader {

    /**
     * Reads a value that tells whether the next value is present.
     */
    fun isEmpty(): Boolean

    /**
     * Reads a null value.
     */
    fun readNull(): Nothing?

    /**
     * Reads the next [Boolean].
     */
    fun readBoolean(): Boolean

    /**
     * Reads the next [Byte].
     */
    fun readByte(): Byte

    /**
     * Reads the next [Short].
     */
    fun readShort(): Short

    /**
     * Reads the next [Int].
     */
    fun readValue(): Int

    /**
     * Reads the next [Long].
     */
    fun readLong(): Long

    /**
     * Reads the next [Float].
     */
    fun readFloat(): Float

    /**
     * Reads the next [Double].
     */
    fun readDouble(): Double

    /**
     * Reads the next [Char].
     */
    fun readChar(): Char

    /**
     * Reads the next [String].
     */
    fun readString(): String

    /**
     * Reads the next value with the given [deserializer].
     */
    fun <T> readWith(deserializer: ValueDeserializer<out T>): T

    /**
     * Reads an index for the given [enumDescriptor].
     */
    fun readIntWith(enumDescriptor: ElementDescriptor): Int

    /**
     * Returns a reader for the given [descriptor].
     */
    fun select(descriptor: ElementDescriptor): DataReader

    /**
     * Returns a [StructureDecoder] for the given [descriptor].
     */
    fun readValue(descriptor: ElementDescriptor): StructureDecoder
}
