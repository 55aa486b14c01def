/*
 * Answers every ComplicationValue query from fixed values given at construction and ignores the
 * time argument. Value, range, text, title and style come back unchanged. The image is loaded from
 * a drawable resource id on request. There is no burn-in image and no click handling.
 */
package com.ralvevan.facerrel.lib.complication.immutable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.ralvevan.facerrel.lib.complication.ComplicationValue;

/**
 * Serves as a wrapper for a prebuilt set of text and icon values.
 */
public class PrebuiltComplicationValue implements ComplicationValue {

    private final int type;
    private final String value;
    private final String rangeMax;
    private final String rangeMin;
    private final String text;
    private final String title;
    private final String imageStyle;
    private @DrawableRes final int drawableID;

    public PrebuiltComplicationValue(int type, String text, String title, @DrawableRes int drawableID) {
        // The short form leaves value and both range bounds null and uses the ICON image style, so
        // getValue falls back to the text.
        this(type, null, null, null, text, title, drawableID, "ICON");
    }

    public PrebuiltComplicationValue(int type, String value, String rangeMax, String rangeMin,
                                     String text, String title, @DrawableRes int drawableID,
                                     @NonNull String imageStyle) {
        this.type = type;
        this.value = value;
        this.rangeMax = rangeMax;
        this.rangeMin = rangeMin;
        this.text = text;
        this.title = title;
        this.drawableID = drawableID;
        this.imageStyle = imageStyle;
    }

    @Override
    public int getType(long currentTimeMillis) {
        return type;
    }

    @Override
    public String getValue(long currentTimeMillis) {
        // We use text if a raw 'value' hasn't been provided.
        return value != null ? value : text;
    }

    @Override
    public String getRangeMax(long currentTimeMillis) {
        return rangeMax;
    }

    @Override
    public String getRangeMin(long currentTimeMillis) {
        return rangeMin;
    }

    @Override
    public String getText(long currentTimeMillis) {
        return text;
    }

    @Override
    public String getTitle(long currentTimeMillis) {
        return title;
    }

    @Override
    @WorkerThread
    public Drawable getDrawable(@NonNull Context context, long currentTimeMillis) {
        // A drawableID of 0 means no image, so null is returned without touching resources.
        if (!hasDrawable(currentTimeMillis)) {
            return null;
        }
        Resources resources = context.getResources();
        // The drawable is loaded through the given Context's resources on each call; nothing is
        // cached between calls.
        return resources != null ? resources.getDrawable(drawableID) : null;
    }

    @Override
    public Drawable getBurnInDrawable(@NonNull Context context, long currentTimeMillis) {
        // There is never a burn-in variant, so callers always get null here.
        return null;
    }

    @Override
    public boolean hasDrawable(long currentTimeMillis) {
        // Any nonzero resource id counts as having an image, whether or not that resource can
        // actually be loaded.
        return drawableID != 0;
    }

    @Override
    public String getImageStyle(long currentTimeMillis) {
        return imageStyle;
    }

    @Override
    public void onClicked(@NonNull Context context, long currentTimeMillis) {
        // No-op
    }
}
