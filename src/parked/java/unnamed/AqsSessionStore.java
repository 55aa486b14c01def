/*
 * Records an App Quality Sessions session id by creating an empty marker file named "aqs." plus
 * the id. The file is resolved through the file store's session-file lookup for the given refresh
 * id.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public final class AqsSessionStore {

  public static final PrimaryFactory PRIMARY_FACTORY = new PrimaryFactory();
  public static final SecondaryFactory SECONDARY_FACTORY = new SecondaryFactory();

  public final FileStore fileStore;
  public String currentSessionId = null;
  public String pendingSessionId = null;

  public AqsSessionStore(FileStore fileStore) {
    this.fileStore = fileStore;
  }

  /** Persists the App Quality Sessions session id by creating a file named after it. */
  public static void persistAppQualitySessionId(
      final FileStore fileStore,
      final String refreshId,
      final String sessionId) {
    // Without both ids no target file can be named, so nothing is written.
    if (refreshId == null || sessionId == null) {
      return;
    }

    try {
      fileStore
          .getSessionFile(refreshId, "aqs.".concat(sessionId))
          .createNewFile();
    } catch (IOException e) {
      // An I/O failure is logged and swallowed rather than passed to the caller.
      Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", e);
    }
  }
}
