/*
 * Wraps an Android CloseGuard as a Session: reset opens it, close closes it, and flush warns if it
 * is still open.
 */
package unnamed

import android.util.CloseGuard

public class CloseGuardHelper : Session {
    private val closeGuard = CloseGuard()

    public override fun flush() {
        closeGuard.warnIfOpen()
    }

    public override fun reset() {
        closeGuard.open("close")
    }

    public override fun close() {
        closeGuard.close()
    }
}
