/*
 * Sets a WatchSyncDelegate on the base local sync service before the base onCreate runs, and keeps
 * any delegate that is already set.
 */
package com.ralvevan.facerrel.sync.local

import watchsync.WatchSyncDelegate

import com.ralvevan.facerrel.lib.sync.local.LocalSyncService

class WatchSyncService : LocalSyncService() {

    @Synchronized
    @Override
    override fun onCreate() {
        if(syncDelegate == null)
            syncDelegate = WatchSyncDelegate(this)

        super.onCreate()
    }
}
