package unnamed

/** Supplies its content as a byte array. */
public interface BytesProvider {
    public fun toBytes(): ByteArray
}
