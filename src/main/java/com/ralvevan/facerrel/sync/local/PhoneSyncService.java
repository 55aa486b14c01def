/*
 * Attaches the phone's sync listener when the service is created, and only then runs the base
 * service's creation. The listener is the static PhoneSyncListener.instance, built from the
 * application context on first use and reused by every later service instance.
 */
package com.ralvevan.facerrel.sync.local;

import com.ralvevan.facerrel.lib.sync.local.LocalSyncService;

import unnamed.PhoneSyncListener;

/**
 * Local sync service for the phone; lazily attaches the shared PhoneSyncListener.
 */
public class PhoneSyncService extends LocalSyncService {

    @Override
    public final void onCreate() {
        synchronized (this) {
            // A listener that is already set is kept, so only an unset service reuses or creates
            // the shared one.
            if (this.listener == null) {
                PhoneSyncListener existing = PhoneSyncListener.instance;
                PhoneSyncListener shared;
                // The class lock makes the null check and creation one step, so concurrent callers
                // end up with a single instance.
                synchronized (PhoneSyncListener.class) {
                    if (PhoneSyncListener.instance == null) {
                        PhoneSyncListener.instance = new PhoneSyncListener(getApplicationContext());
                    }
                    shared = PhoneSyncListener.instance;
                }
                this.listener = shared;
            }
            super.onCreate();
        }
    }

}
