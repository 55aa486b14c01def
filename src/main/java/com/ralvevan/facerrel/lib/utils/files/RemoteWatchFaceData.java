package com.ralvevan.facerrel.lib.utils.files;

import android.graphics.Bitmap;

/**
 * A face of the app's server as the legacy remote lists show it: its id, title, author,
 * description, features, watch type, colour and preview (its address, or the downloaded picture that the
 * legacy store home page shows).
 */
public class RemoteWatchFaceData {

    private final String parseId;
    private final String title;
    private final String authorName;
    private final String description;
    private final String features;
    private final int watchType;
    private final int primaryColor;
    private final String previewUrl;
    private final String authorImageUrl;
    private Bitmap watchFacePreview;

    public RemoteWatchFaceData(String parseId, String title, String authorName, String description, String features,
                               int watchType, int primaryColor, String previewUrl, String authorImageUrl) {
        this.parseId = parseId;
        this.title = title;
        this.authorName = authorName;
        this.description = description;
        this.features = features;
        this.watchType = watchType;
        this.primaryColor = primaryColor;
        this.previewUrl = previewUrl;
        this.authorImageUrl = authorImageUrl;
    }

    /** A face with its downloaded preview (the author picture is not shown by the legacy lists). */
    public RemoteWatchFaceData(String parseId, String title, String authorName, String description, String features,
                               int watchType, int primaryColor, Bitmap watchFacePreview, Bitmap authorImage) {
        this(parseId, title, authorName, description, features, watchType, primaryColor, (String) null, (String) null);
        this.watchFacePreview = watchFacePreview;
    }

    /** The face's object id on the server. */
    public String getParseID() {
        return parseId;
    }

    public String getWatchFaceName() {
        return title;
    }

    /** The downloaded preview, or null for a face listed by its preview's address. */
    public Bitmap getWatchFacePreview() {
        return watchFacePreview;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    /** The face's dark primary colour, or 0 when it has none. */
    public int getPrimaryColor() {
        return primaryColor;
    }
}
