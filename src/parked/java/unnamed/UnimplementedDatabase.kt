/*
 * Implements the open-helper interfaces with a null delegate. close, getWritableDatabase and
 * setWriteAheadLoggingEnabled each throw NullPointerException.
 */
package unnamed

class UnimplementedDatabase : SupportOpenHelper, DelegatingHelper {
    override fun getDelegate(): SupportOpenHelper? {
        return null
    }

    override fun close() {
        throw NullPointerException()
    }

    override fun getWritableDatabase(): DatabaseSession {
        throw NullPointerException()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }
}
