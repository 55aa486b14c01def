/*
 * Serves two roles over untyped fields that are cast per role. accept logs a sync failure and
 * hands it to SyncStore.handleSyncError. apply turns every cursor row into an event, loading the
 * payload either inline or from chunked rows. Each result is appended to the events list, and
 * apply returns null.
 */
package unnamed

import android.database.Cursor
import android.util.Log

class EventCursorMapper(
    @JvmField val store: Any?,
    @JvmField val events: Any?,
    @JvmField val transportContext: Any?
) : fx2.a<Any?, Any?>, c70<Any?> {

    override fun accept(value: Any?) {
        val error = value as Throwable
        Log.e(SyncStore::class.java.simpleName, "Watchface sync failed with error: " + error.message)
        (store as SyncStore).handleSyncError(events as SyncTask, error, transportContext as DispatchFunction)
    }

    override fun apply(value: Any?): Any? {
        val cursor = value as Cursor
        val eventStore = store as fx2
        // Expected columns: 0 id, 1 transport name, 2 and 3 longs, 4 encoding name, 5 inline
        // payload, 6 optional int, 7 inline flag (non-zero means inline).
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val inline = cursor.getInt(7) != 0
            val builder = yy.a()
            builder.f = HashMap()
            // A null transport name stops the whole mapping with NullPointerException, leaving the
            // rows added so far in the list.
            val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
            builder.a = transportName
            builder.d = cursor.getLong(2)
            builder.e = cursor.getLong(3)
            if (inline) {
                val encodingName = cursor.getString(4)
                // A null encoding name falls back to fx2.f.
                val encoding = if (encodingName == null) fx2.f else Lv0(encodingName)
                val blob = cursor.getBlob(5)
                builder.c = ev0(encoding, blob)
            } else {
                val encodingName = cursor.getString(4)
                val encoding = if (encodingName == null) fx2.f else Lv0(encodingName)
                // The payload is stored in ordered chunks in a separate table
                val payloadCursor = eventStore.e()
                    .query(
                        "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()),
                        null, null, "sequence_num"
                    )
                // Chunks are concatenated in sequence_num order. Example: chunks of 3 and 5 bytes
                // give an 8-byte buffer, with the second chunk copied at offset 3. No chunk rows
                // give an empty array.
                val bytes = try {
                    val chunks = ArrayList<ByteArray>()
                    var total = 0
                    while (payloadCursor.moveToNext()) {
                        val chunk = payloadCursor.getBlob(0)
                        chunks.add(chunk)
                        total += chunk.size
                    }
                    val buffer = ByteArray(total)
                    var offset = 0
                    for (i in 0 until chunks.size) {
                        val chunk = chunks[i]
                        System.arraycopy(chunk, 0, buffer, offset, chunk.size)
                        offset += chunk.size
                    }
                    buffer
                } finally {
                    payloadCursor.close()
                }
                builder.c = ev0(encoding, bytes)
            }
            // If column 6 is SQL NULL, builder.b stays unset.
            if (!cursor.isNull(6)) {
                builder.b = cursor.getInt(6)
            }
            val event = builder.b()
            val context = transportContext as Lz
            val persisted = az(id, context, event)
            (events as ArrayList<Any?>).add(persisted)
        }
        return null
    }
}
