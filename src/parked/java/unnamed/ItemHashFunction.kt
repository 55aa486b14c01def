/*
 * Hashes a wrist-selfie row: a header hashes its watch face's object ID, and a selfie row hashes
 * that ID joined with the selfie's ID.
 */
package unnamed

class ItemHashFunction : Function1<WristSelfieRow, Int> {
    override fun invoke(
        row: WristSelfieRow
    ): Int {
        return when (row) {
            is WristSelfieRow.Header -> {
                val watchFaceId = row.watchface.objectId
                watchFaceId.hashCode()
            }
            is WristSelfieRow.Selfie -> {
                val watchFaceId = row.watchface.objectId
                // A missing selfie is replaced by a fixed marker, so all empty selfie rows of one
                // face share a hash.
                val selfieId = row.selfie?.objectId ?: "_emptySec"
                "${watchFaceId}${selfieId}".hashCode()
            }
        }
    }
}
