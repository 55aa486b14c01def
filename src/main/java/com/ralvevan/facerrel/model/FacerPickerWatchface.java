package com.ralvevan.facerrel.model;

import sync.SyncSettings.SyncMode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.Serializable;

import picker.PickerItem;

import images.PreviewImage;

import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;

/**
 * Lightweight object for a single Watchface in the FacerPickerView.
 */
public class FacerPickerWatchface
        implements PickerItem, Comparable, Serializable {

    // The value the class had before hashCode was added, so that faces saved by
    // WatchfaceRepository still load.
    private static final long serialVersionUID = 316703810974500969L;

    /**
     * Ordering uses sync time (compareTo), but equality uses the watchface ID alone. Sorting puts
     * never-synced faces, with sync time 0, first.
     */
    private File localPreviewImage;
    private String watchfaceId, title, previewImageUrl;
    private boolean isPremium;
    private Long syncTime;
    /**
     * Null until startPreview runs in a preview sync mode. resetSyncMode sets it back to null.
     */
    private Long previewExpirationTime;
    private SyncMode syncMode;

    /**
     * Primary constructor for a FacerPickerWatchface.
     */
    public FacerPickerWatchface(String watchfaceId, String title, boolean isPremium, @Nullable String previewImageUrl, @Nullable File localPreviewImage, SyncMode syncMode) {
        this.watchfaceId = watchfaceId;
        this.title = title;
        this.isPremium = isPremium;
        this.previewImageUrl = previewImageUrl;
        this.localPreviewImage = localPreviewImage;
        this.syncMode = syncMode;
        // 0 means never synced. startPreview checks it so that the expiry is set only on the first
        // start.
        this.syncTime = 0L;
    }


    @Override
    final public String getId() {
        return watchfaceId;
    }

    @Override
    final public String getTitle() {
        return title;
    }

    @Override
    public final boolean isPremium() {
        return isPremium;
    }

    /**
     * All resource IDs and colors return 0 and both previews return null. Only the ID, title and
     * premium flag carry data.
     */
    @Override
    public final int getIconResId() {
        return 0;
    }

    @Override
    public final int getLayoutResId() {
        return 0;
    }

    @Override
    public final int getBackgroundResId() {
        return 0;
    }

    @Override
    public final int getBackgroundColor() {
        return 0;
    }

    @Override
    public final int getTextColor() {
        return 0;
    }

    @Override
    public final int getAccentColor() {
        return 0;
    }

    @Override
    public final PreviewImage<Bitmap> getPreviewBitmap() {
        return null;
    }

    @Override
    public final PreviewImage getPreview() {
        return null;
    }


    final public String getWatchfaceId() {
        return watchfaceId;
    }

    final public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    final public File getLocalPreviewImage() {
        return localPreviewImage;
    }

    final public Long getPreviewExpirationTime() {
        return previewExpirationTime;
    }


    final public SyncMode getSyncMode() { return syncMode; }

    /** Determine if this WatchFace has a Sync Mode other than NORMAL. */
    final public boolean isSyncActive() {
        return syncMode != SyncMode.NORMAL;
    }

    /** Determine if the preview has expired. */
    final public boolean isPreviewExpired() {
        // Only preview modes can expire. NORMAL always returns false without reading the expiry
        // time.
        return isSyncActive() ? (System.currentTimeMillis() > previewExpirationTime) : false;
    }


    /**
     * startPreview sets this to the current time on every call, but computes the expiry only on
     * the first call. With a config value of 60,000 ms started at T, expiry stays at T + 60,000
     * after restarts.
     */
    final public Long getSyncTime() { return syncTime; }

    /** Start the preview for this Watchface. */
    public final void startPreview() {

        // Set current System time:
        long currentTime = System.currentTimeMillis();

        // If this Watchface has not been synced yet:
        if (this.syncTime == 0) {

            // If a Short Preview Sync event is in progress:
            if (syncMode == SyncMode.SHORT_PREVIEW) {
                // Get the expiration time from RemoteConfig:
                previewExpirationTime = currentTime + RemoteConfig.getInstance().getLong("wear_short_preview_mode_expiry_time");
            }

            // Else, if a Long Preview Sync event is in progress:
            else if (syncMode == SyncMode.LONG_PREVIEW) {
                // Get the expiration time from RemoteConfig:
                previewExpirationTime = currentTime + RemoteConfig.getInstance().getLong("wear_long_preview_mode_expiry_time");
            }

        }

        // Set sync time;
        this.syncTime = currentTime;
    }

    /** Disable the preview for this Watchface. */
    public final void resetSyncMode() {

        // Going back to NORMAL makes isSyncActive and isPreviewExpired false. Sync time is kept,
        // so a later startPreview sets no new expiry.
        syncMode = SyncMode.NORMAL;
        previewExpirationTime = null;
    }


    @Override
    public final int compareTo(@NonNull Object o) {

        FacerPickerWatchface that = (FacerPickerWatchface)o;
        // Null sync times compare as 0, the same as never-synced faces.
        Long thisTime = this.syncTime == null? 0L : this.syncTime;
        Long thatTime = that.syncTime == null? 0L : that.syncTime;

        return thisTime.compareTo(thatTime);
    }

    @Override
    public final boolean equals(Object o) {
        // Two entries are equal when their watchface IDs match, whatever their title, mode or
        // times.
        return this.watchfaceId.equals(((FacerPickerWatchface)o).watchfaceId);
    }

    @Override
    public final int hashCode() {
        return watchfaceId == null ? 0 : watchfaceId.hashCode();
    }
}
