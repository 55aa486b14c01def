/*
 * Holds one reply record whose fields are all nullable, so any subset may be absent; equality and
 * hashing come from the data class, while toString is written by hand.
 */
package unnamed

data class GarminReply(
    val op: String?,
    val tx: String?,
    val seq: Int?,
    val ok: Boolean?,
    val error: String?,
    val partNumber: String?,
    val partSize: Int?,
    val nativeFlag: Int?,
    val maxVersion: Int?,
    val partNext: Int?,
    val partCount: Int?,
    val nativeNext: Int?,
    val nativeCount: Int?,
    val failed: String?,
    val active: String?,
    val prepared: String?,
    val rendered: String?
) {
    /**
     * Prints partSize and nativeFlag under the labels size and native, so log text does not match
     * the property names.
     */
    override fun toString(): String {
        return "GarminReply(op=$op, tx=$tx, seq=$seq, ok=$ok, error=$error, partNumber=$partNumber, "+
                "size=$partSize, native=$nativeFlag, maxVersion=$maxVersion, partNext=$partNext, "+
                "partCount=$partCount, nativeNext=$nativeNext, nativeCount=$nativeCount, failed=$failed, "+
                "active=$active, prepared=$prepared, rendered=$rendered)"
    }
}
