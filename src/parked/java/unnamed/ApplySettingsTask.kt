/*
 * Applies incoming settings to a connection. Holding the settings-store lock and then the
 * connection lock, it merges the old and the incoming settings into a new object, installs it, and
 * schedules an onSettings callback. Still under the store lock it saves the result, and an
 * IOException is reported rather than thrown. Afterward, each stream's credit shifts by the change
 * in total(), under that stream's own lock.
 */
package unnamed

import java.io.IOException

class ApplySettingsTask(
  name: String,
  val handler: Connection.Reader,
  val settings: Settings
) : NamedTimer(name, true) {
    override fun getDuration(): Long {
        var newSettings: Settings? = null
        var delta: Long = 0
        var streams: Array<Stream>? = null

        synchronized(handler.connection.settingsStore) {
            synchronized(handler.connection) {
                val old = handler.connection.settings
                val mutableNew = Settings()
                mutableNew.merge(old)
                mutableNew.merge(settings)
                newSettings = mutableNew

                // Example: an old total of 100 and a new total of 150 give delta 50, which is
                // added to each stream's credit.
                delta = mutableNew.total().toLong() - old.total()

                streams = if (delta != 0L && !handler.connection.streams.isEmpty()) {
                    handler.connection.streams.values.toTypedArray()
                } else {
                    null
                }

                handler.connection.settings = newSettings!!

                handler.connection.taskQueue.schedule(
                    CallbackTask(handler.connection.connectionName + " onSettings", handler.connection, newSettings!!),
                    0L
                )
            }

            try {
                handler.connection.settingsStore.save(newSettings!!)
            } catch (ioe: IOException) {
                handler.connection.reportError(ioe)
            }
        }

        streams?.let { sArr ->
            for (stream in sArr) {
                synchronized(stream) {
                    stream.credit += delta
                    if (delta > 0) {
                        // Only a rise in credit wakes threads waiting on the stream.
                        stream.notifyAll()
                    }
                }
            }
        }

        return -1L
    }
}
