/*
 * Records an App Quality Sessions id by creating an empty file that the store provides for the
 * session id and an "aqs."-prefixed activity id. The file's existence serves as the record.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class SessionIdPersister {
    public static final Lock2 LOCK = new Lock2();

    public static final SessionHolder SYNC = new SessionHolder(0);

    public final FileStore store;

    public String sessionId = null;

    public String activityId = null;

    public SessionIdPersister(FileStore store) {
        this.store = store;
    }

    public static void persistSessionId(FileStore store, String sessionId, String activityId) {
        // If either id is null, nothing is written.
        if (sessionId == null || activityId == null) {
            return;
        }

        try {
            final File file = store.getFile(sessionId, "aqs." + activityId);
            // createNewFile leaves an existing file untouched. IO failures are logged and
            // swallowed rather than thrown to the caller.
            file.createNewFile();
        } catch (IOException ex) {
            Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", ex);
        }
    }
}
