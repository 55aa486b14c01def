/*
 * Pins a watch face service to one fixed face ID. On creation it starts a sync that reloads that
 * ID with override enabled, no placeholder and no background sync, and any later request to change
 * the current face is redirected to the same ID. Both paths log a warning first.
 */
package com.ralvevan.facerrel.entrypoints;

import sync.SyncSettings;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.WatchfaceRenderService;

import repository.WatchfaceRepository;

/**
 * Base class for individual entry-point Watchfaces.
 */
@SuppressLint("Deprecated")
public abstract class BaseIndividualWatchfaceService extends WatchfaceRenderService {

    @Override
    public final void onCreate() {
        // The superclass is created first, so the service is initialized before the sync starts.
        super.onCreate();

        final String TAG = "BaseIndividualWatchfaceService";
        Log.w(TAG, "onCreate() called for static individual face; " +
                "attempting to reload overrideWatchfaceID: [yx8E3NgPDs]");

        // Kick off a sync task for the static individual Watchface ID:
        SyncSettings syncSettings = new SyncSettings();
        syncSettings.context = this;
        syncSettings.overrideWatchfaceId = "yx8E3NgPDs";
        syncSettings.reloadOnCreate = true;
        syncSettings.overrideEnabled = true;
        syncSettings.showPlaceholder = false;
        syncSettings.syncInBackground = false;
        syncSettings.successCallback = null;
        syncSettings.failureCallback = null;
        syncSettings.completeCallback = null;
        syncSettings.repository = WatchfaceRepository.getInstance();
        // Gives the sync a Handler bound to the main looper.
        syncSettings.handler = new Handler(Looper.getMainLooper());
        // Started only after every field is set; all three callbacks are null, so completion is
        // not reported back here.
        syncSettings.start();
    }

    /**
     * Synchronized on the service, so concurrent change requests run one at a time; the requested
     * ID is discarded.
     */
    @Override
    public final synchronized void setCurrentWatchface(@NonNull String watchfaceId) {

        final String TAG = "BaseIndividualWatchfaceService";
        Log.w(TAG, "WatchfaceID change requested for static individual face; " +
                "passing overrideWatchfaceID: [yx8E3NgPDs]");

        // Ignore the provided Watchface ID and always use the static override ID:
        super.setCurrentWatchface("yx8E3NgPDs");
    }
}
