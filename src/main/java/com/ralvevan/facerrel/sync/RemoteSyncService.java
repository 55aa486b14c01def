package com.ralvevan.facerrel.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.KeyFetchTask;
import unnamed.WatchfaceSyncTask;
import unnamed.AppExecutors;
import unnamed.AccountManager;
import unnamed.SharedPrefsWriter;
import unnamed.WatchfaceListSyncTask;
import unnamed.MyWatchfacesSyncTask;
import unnamed.StoreDataSyncTask;
import unnamed.SyncCompleteTask;

/*
 * Service that runs the background sync tasks.
 *
 * To trigger different sync operations, the EXACT string value of the "ExtraCMD" intent should
 * be used as one of the extra parameters on your intent. The values of these commands correspond
 * exactly to the <CMD_DIRECTIVE_NAME> command name found as a key to the command string on the
 * "case" statements inside the {@link #onStartCommand(Intent, int, int)} method.
 */
public class RemoteSyncService extends Service {

    // The amount of time between Store Task syncs
    public static final long storeSyncIntervalMillis = TimeUnit.MINUTES.toMillis(15);
    // The amount of time between Watchbox Task syncs
    public static final long watchboxSyncIntervalMillis = TimeUnit.MINUTES.toMillis(15);

    // Synchronized static sync task information
    public static WatchfaceListSyncTask watchfacesSyncTask = null;
    /**
     * Only transaction syncs use this flag. Any number of requests made during a running sync
     * collapse into a single rerun.
     */
    public static boolean syncPending = false;

    /**
     * These statics, guarded by the RemoteSyncService.class lock, allow at most one task of each
     * kind per process, across service instances.
     */
    public static MyWatchfacesSyncTask myWatchfacesSyncTask = null;
    public static StoreDataSyncTask storeSyncTask = null;
    public static WatchfaceSyncTask transactionsSyncTask = null;
    public static KeyFetchTask keysSyncTask = null;

    /**
     * Internal, synchronized request for starting a {@link WatchfaceSyncTask}.
     *
     * @param updateTag the (optional) extra update tag {@link String}, which is added to the
     * completion broadcast after execution. Set to 'null' to ignore.
     *
     * @return TRUE only if a new {@link WatchfaceSyncTask} instance was started, and FALSE
     * if the current {@link WatchfaceSyncTask} instance is still executing; in that case
     * another sync is run after it completes.
     */
    public final boolean syncTransactions(String updateTag) {
        // Uses the same class monitor as onStartCommand() and the completion handler below, so the
        // check and the assignment of transactionsSyncTask are atomic.
        synchronized (RemoteSyncService.class) {
            // Trigger a Transactions sync task if needed
            if (transactionsSyncTask == null) {
                // Create and execute the RemoteSyncService task
                transactionsSyncTask = new WatchfaceSyncTask(this) {
                    @Override
                    public final void onPostExecute(Boolean updated) {
                        super.onPostExecute(updated);

                        // Broadcast an intent with results
                        Intent broadcastIntent = new Intent("com.littlelabs.facer.ParseSyncComplete");
                        ArrayList<String> broadcastTags = new ArrayList<>();
                        broadcastTags.add("AllTransactions");

                        // "AllTransactions" is always sent. An empty or null tag adds nothing.
                        if ((updateTag != null) && !"".equals(updateTag)) {
                            broadcastTags.add(updateTag);
                        }

                        broadcastIntent.putExtra("UpdatedTagsExtra", broadcastTags);

                        // When the result is null, "WasUpdateSuccessful" is left out, so receivers
                        // must handle a missing extra.
                        if (updated != null) {
                            broadcastIntent.putExtra("WasUpdateSuccessful", updated);
                        }

                        // Send the broadcast
                        RemoteSyncService.this.sendBroadcast(broadcastIntent);

                        // Update statics and sync if needed
                        synchronized (RemoteSyncService.class) {
                            // Cleared before the rerun so the recursive call sees null and starts
                            // a new task, instead of only setting syncPending again.
                            transactionsSyncTask = null;

                            if (syncPending) {
                                syncPending = false;
                                // The rerun passes a null tag, so tags from collapsed requests are
                                // not broadcast.
                                syncTransactions(null);
                            } else {
                                // stopSelf() without a start ID stops the service even if commands
                                // started after this one are still running.
                                RemoteSyncService.this.stopSelf();
                            }
                        }
                    }
                };

                // Execute
                transactionsSyncTask.execute();

                // Succeeded
                return true;
            } else {
                // Set flag so syncing can be run again after completion of current instance
                syncPending = true;
            }

            // Not started
            return false;
        }
    }

    /**
     * Tells the lists that a sync task is done: the pin names it refreshed and the command's update
     * tag (as the transactions sync does), then stops the service.
     */
    final void syncComplete(Boolean updated, String updateTag, String... pinNames) {
        Intent broadcastIntent = new Intent("com.littlelabs.facer.ParseSyncComplete");
        ArrayList<String> broadcastTags = new ArrayList<>(Arrays.asList(pinNames));
        if ((updateTag != null) && !"".equals(updateTag)) {
            broadcastTags.add(updateTag);
        }
        broadcastIntent.putExtra("UpdatedTagsExtra", broadcastTags);
        if (updated != null) {
            broadcastIntent.putExtra("WasUpdateSuccessful", updated);
        }
        sendBroadcast(broadcastIntent);
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }

    @Override
    public final int onStartCommand(final Intent intent, int flags, int startId) {
        // Intents without "ExtraCMD", including a null intent on restart, run nothing.
        if ((intent != null) && (intent.hasExtra("ExtraCMD"))) {
            String intentAction = intent.getAction();

            // Try to get an optional tag to identify the source of the update command
            String updateTag = null;
            if (intent.hasExtra("UpdateTagExtra")) {
                updateTag = intent.getStringExtra("UpdateTagExtra");
            }

            // Returns TRUE to force a sync, ignoring the current TTL
            boolean shouldForceUpdate = false;
            if (intent.hasExtra("ShouldForceUpdate")) {
                shouldForceUpdate = intent.getBooleanExtra("ShouldForceUpdate", false);
            }

            // In admin mode, always force a watch box and store update
            if ("production".toLowerCase().contains("admin")) {
                shouldForceUpdate = true;
            }

            // Get the direct sync command
            String cmd = intent.getStringExtra("ExtraCMD");
            final String tag = updateTag;

            // Perform requested action
            switch (cmd) {
                case "CmdSyncParseTransactions":
                    // Sync transactions thus far
                    syncTransactions(updateTag);

                    break;
                case "CmdSyncParseKeys":
                    synchronized (this) {
                        // Obtain isSynced lock
                        synchronized (RemoteSyncService.class) {
                            // A keys sync is already running, so this request is dropped. The
                            // break exits the switch and releases both locks.
                            if (keysSyncTask != null) {
                                stopSelf();
                                break;
                            }
                        }

                        // Create and execute task
                        keysSyncTask = new KeyFetchTask(getApplicationContext());
                        keysSyncTask.execute();
                    }

                    break;
                case "CmdSyncParseWatchfaces":
                    synchronized (this) {
                        // Obtain isSynced lock
                        synchronized (RemoteSyncService.class) {
                            if (watchfacesSyncTask == null) {
                                // Create and execute task
                                watchfacesSyncTask = new WatchfaceListSyncTask(this) {
                                    @Override
                                    public final void onPostExecute(Boolean updated) {
                                        synchronized (RemoteSyncService.class) {
                                            watchfacesSyncTask = null;
                                        }
                                        syncComplete(updated, tag, "AllWatchfaces");
                                    }
                                };
                                watchfacesSyncTask.execute();
                            } else {
                                stopSelf();
                            }
                        }
                    }

                    break;
                // A stored time of 0 means never synced, so the interval counts as passed. For
                // example, if the last sync was 10 minutes ago and the interval is 15 minutes,
                // nothing runs unless forced.
                case "CmdSyncParseStore":
                    synchronized (this) {
                        // Obtain isSynced lock
                        synchronized (RemoteSyncService.class) {
                            // Sync the store according to the "interval" parameter
                            if ((storeSyncTask != null)) {
                                stopSelf();
                            } else {
                                long lastSyncTime = PreferenceManager.getDefaultSharedPreferences(this).getLong(getString(R.string.prefs_last_store_sync_time), 0);

                                if (((System.currentTimeMillis() - lastSyncTime) >= storeSyncIntervalMillis) || shouldForceUpdate) {
                                    // The interval has passed or the update is forced, so refresh the store content
                                    storeSyncTask = new StoreDataSyncTask() {
                                        @Override
                                        public final void onPostExecute(Boolean updated) {
                                            synchronized (RemoteSyncService.class) {
                                                storeSyncTask = null;
                                            }
                                            syncComplete(updated, tag, "AllStoreSections", "AllCollections", "CollectionWatchfaces");
                                        }
                                    };
                                    storeSyncTask.context = this;
                                    // Runs on the executor from AppExecutors.background(), not the
                                    // task's default executor.
                                    storeSyncTask.executeOnExecutor(AppExecutors.background());
                                } else {
                                    stopSelf();
                                }
                            }
                        }
                    }

                    // Sync transactions as well
                    syncTransactions(updateTag);

                    break;
                case "CmdSyncParseMyWatchfaces":
                    synchronized (this) {
                        // Obtain isSynced lock
                        synchronized (RemoteSyncService.class) {
                            // Sync my watchfaces according to the "interval" parameter
                            if (myWatchfacesSyncTask == null) {
                                // See whether the account has changed and sync accordingly. This will be used to force "dirty" syncs for new users
                                SharedPrefsWriter userIDProvider = new SharedPrefsWriter(this, "lastWatchboxSyncUserPref");
                                String lastWatchboxSyncUserID = userIDProvider.read();
                                String latestUserID = AccountManager.current().getUserId();
                                // A null user ID, or one that differs from the last synced user,
                                // forces the sync.
                                if ((latestUserID == null) || (latestUserID.equals(lastWatchboxSyncUserID) == false)) {
                                    shouldForceUpdate = true;
                                }
                                // The stored ID is overwritten at once, so only the first command
                                // after an account change is forced by this check.
                                userIDProvider.write(latestUserID);

                                // Perform a normal sync according the specified sync interval
                                long lastSyncTime = PreferenceManager.getDefaultSharedPreferences(this).getLong(getString(R.string.prefs_last_watchbox_sync_time), 0);

                                if (((System.currentTimeMillis() - lastSyncTime) >= watchboxSyncIntervalMillis) || shouldForceUpdate) {
                                    // Invoke the sync task
                                    myWatchfacesSyncTask = new MyWatchfacesSyncTask(this) {
                                        @Override
                                        public final void onPostExecute(Boolean updated) {
                                            synchronized (RemoteSyncService.class) {
                                                myWatchfacesSyncTask = null;
                                            }
                                            syncComplete(updated, tag, "MyWatchfaces");
                                        }
                                    };
                                    myWatchfacesSyncTask.execute();
                                } else {
                                    stopSelf();
                                }
                            } else {
                                stopSelf();
                            }
                        }
                    }
                    break;
                case "CmdSyncPrices":
                    synchronized (this) {
                    }

                    break;
                case "CmdSyncParseWatchMetaData":
                    // There is no static guard, so each command with IDs starts its own task. A
                    // missing or empty list runs nothing and does not stop the service.
                    if (intent.hasExtra("WatchfaceIDs")) {
                        String[] watchlist = intent.getStringArrayExtra("WatchfaceIDs");
                        if (watchlist != null && watchlist.length > 0) {
                            synchronized (this) {
                                new SyncCompleteTask(this, this, updateTag, watchlist).execute(watchlist);
                            }
                        }
                    }
                    break;
            }
        }

        // The base Service return value decides restart behaviour. A restart may deliver a null
        // intent, which the guard above handles.
        return super.onStartCommand(intent, flags, startId);
    }

}
