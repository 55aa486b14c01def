package unnamed;

import android.content.Context;

/**
 * Tells the app that the signed-in account changed (a legacy sign-in): the account's data is
 * synced again by the receivers of the user-status broadcast (DefaultUserManagerReceiver).
 */
public final class AccountSyncManager {

    private static AccountSyncManager instance;

    private final Context context;

    private AccountSyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountSyncManager(context);
        }
        return instance;
    }

    public void notifyAccountChanged() {
        ParseUserManager.notifyStatusUpdated(context);
    }
}
