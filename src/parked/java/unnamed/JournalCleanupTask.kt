/*
 * Task that, while holding the journal's lock, trims the disk journal to size and rebuilds it when
 * required, recording failures in flags instead of throwing.
 */
package unnamed

import java.io.IOException

class JournalCleanupTask(
    val journal: DiskJournalCache,
    name: String
) : NamedTimer(name, true) {
    override fun getDuration(): Long {
        synchronized(journal) {
            if (!journal.initialized || journal.closed) {
                return -1L
            }
            try {
                journal.trimToSize()
            } catch (e: IOException) {
                journal.trimFailed = true
            }
            try {
                if (journal.journalRebuildRequired()) {
                    journal.rebuildJournal()
                    journal.redundantOpCount = 0
                }
            } catch (e: IOException) {
                journal.rebuildFailed = true
                // After a failed rebuild, writes go to a discarding sink, so later journal appends
                // are dropped.
                journal.journalWriter = SinkBuffers.buffer(DiscardingSink())
            }
            return -1L
        }
    }
}
