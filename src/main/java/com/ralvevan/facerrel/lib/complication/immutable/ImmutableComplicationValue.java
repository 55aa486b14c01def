package com.ralvevan.facerrel.lib.complication.immutable;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.ralvevan.facerrel.lib.complication.ComplicationValue;
import com.ralvevan.facerrel.lib.utils.image.transformation.BitmapToCircleDrawableTransformation;
import com.ralvevan.facerrel.lib.utils.image.transformation.DrawableToBitmapTransformation;

/**
 * Adapts a wearable ComplicationData to ComplicationValue. Each getter reads only the field that
 * matches the data's type, and returns null or 0 when that type has no such field.
 */
@TargetApi(23)
public class ImmutableComplicationValue implements ComplicationValue {

    private final Context context;
    private final ComplicationData data;
    private final boolean shouldUseRoundStyle;

    public ImmutableComplicationValue(@NonNull final Context argContext,
                                      @NonNull final ComplicationData argData,
                                      final boolean roundStyle) {
        context = argContext;
        data = argData;
        shouldUseRoundStyle = roundStyle;
    }

    @Override
    public int getType(long currentTimeMillis) {
        return data.getType();
    }

    @Override
    public String getValue(long currentTimeMillis) {
        // The passed time is replaced, so text is always evaluated at the current system time.
        currentTimeMillis = System.currentTimeMillis();
        // Ranged values report the number as a string, so 42.5f gives "42.5". Other types report
        // the primary text, which may be null.
        return data.getType() == ComplicationData.TYPE_RANGED_VALUE
                ? Float.toString(getValueField(data))
                : getText(currentTimeMillis);
    }

    @Override
    public String getRangeMax(long currentTimeMillis) {
        currentTimeMillis = System.currentTimeMillis();
        // Types other than TYPE_RANGED_VALUE give "0.0".
        return Float.toString(getRangeMaxField(data));
    }

    @Override
    public String getRangeMin(long currentTimeMillis) {
        currentTimeMillis = System.currentTimeMillis();
        return Float.toString(getRangeMinField(data));
    }

    @Override
    public String getText(long currentTimeMillis) {
        currentTimeMillis = System.currentTimeMillis();
        final ComplicationText text = getPrimaryTextField(data);
        return text != null ? textToString(text, currentTimeMillis) : null;
    }

    @Override
    public String getTitle(long currentTimeMillis) {
        currentTimeMillis = System.currentTimeMillis();
        final ComplicationText text = getSecondaryTextField(data);
        return text != null ? textToString(text, currentTimeMillis) : null;
    }

    @Override
    @WorkerThread
    public Drawable getDrawable(@NonNull Context context, long currentTimeMillis) {
        // Only these types carry an image field. Other types, and image types with no image set,
        // fall through to the icon.
        if (data.getType() == ComplicationData.TYPE_SMALL_IMAGE
                || data.getType() == ComplicationData.TYPE_LARGE_IMAGE
                || data.getType() == ComplicationData.TYPE_LONG_TEXT) {
            // A ComplicationProvider can specify an image with either a simple icon or an image.
            final Icon image = getImageField(data);
            if (image != null) {
                // We are loading a Drawable, so we need to load it from the Icon.
                final Drawable d = image.loadDrawable(context);
                // If the Icon is used in a Complication with an 'IMAGE' style, and it has a Round
                // style, we crop the image before rendering it. An image that fails to load stays
                // null.
                if (d != null && "IMAGE".equals(getImageStyle(currentTimeMillis)) && shouldUseRoundStyle) {
                    // Cropping to Circle
                    return BitmapToCircleDrawableTransformation.transform(context, DrawableToBitmapTransformation.transform(d));
                }
                else {
                    return d;
                }
            }
        }
        // Otherwise fall back to the icon.
        final Icon image = getIconField(data);
        return image != null ? image.loadDrawable(context) : null;
    }

    @Override
    public Drawable getBurnInDrawable(@NonNull Context context, long currentTimeMillis) {

        // A ComplicationProvider may specify a different burn-in icon.
        final Icon icon = data.getBurnInProtectionIcon();
        if (icon != null) {
            return icon.loadDrawable(context);
        }
        // If a burn-in image was not provided, we substitute the non-burn-in version of the drawable.
        final Icon image = getIconField(data);
        return image != null ? image.loadDrawable(context) : null;

    }

    @Override
    public boolean hasDrawable(long currentTimeMillis) {
        // For types without an image field, only the icon counts.
        return getImageField(data) != null || getIconField(data) != null;
    }

    @Override
    public String getImageStyle(long currentTimeMillis) {
        // Maps SDK styles to the names used by ComplicationValue. Any other style gives null, and
        // getDrawable does not crop when the style is null.
        final int style = data.getImageStyle();
        String result;
        switch (style) {
            case ComplicationData.IMAGE_STYLE_ICON:
                result = "ICON";
                break;
            case ComplicationData.IMAGE_STYLE_PHOTO:
                result = "IMAGE";
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public void onClicked(@NonNull Context context, long currentTimeMillis) {
        // A failed send, such as a cancelled PendingIntent, is logged and swallowed, so a tap
        // never throws to the caller.
        try {
            final PendingIntent pIntent = data.getTapAction();
            if (pIntent != null) {
                pIntent.send();
                Log.d(ImmutableComplicationValue.class.getSimpleName(),
                        "Clicked; sent PendingIntent: [" + pIntent.toString() + "]");
            }
        }
        catch (Exception e) {
            Log.w(ImmutableComplicationValue.class.getSimpleName(),
                    "Failed to start Complication Action due to Exception; aborting.", e);
        }
    }

    /**
     * The ranged fields are read only for TYPE_RANGED_VALUE. Every other type gives 0.0f here and
     * in the two methods below.
     */
    protected float getValueField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            case ComplicationData.TYPE_RANGED_VALUE:
                return data.getValue();

            default:
                return 0.0f;
        }
    }

    protected float getRangeMaxField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            case ComplicationData.TYPE_RANGED_VALUE:
                return data.getMaxValue();

            default:
                return 0.0f;
        }
    }

    protected float getRangeMinField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            case ComplicationData.TYPE_RANGED_VALUE:
                return data.getMinValue();

            default:
                return 0.0f;
        }
    }

    /**
     * Unlisted types return null, so getText returns null for them.
     */
    protected ComplicationText getPrimaryTextField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            case ComplicationData.TYPE_SHORT_TEXT:
                return data.getShortText();

            case ComplicationData.TYPE_LONG_TEXT:
                return data.getLongText();

            case ComplicationData.TYPE_ICON:
                // We don't typically use ShortTitles (while in an ambient state) unless programmed
                // to do so by the authors of the face. But the SDK provisioned use of the
                // identically named 'getShortText()' for all such layout styles when using an
                // emphasis ('symmetrical') style.
            case ComplicationData.TYPE_SMALL_IMAGE:
            case ComplicationData.TYPE_LARGE_IMAGE:
                return data.getShortText();

            case ComplicationData.TYPE_RANGED_VALUE:
                return data.getShortText();

            default:
                return null;
        }
    }

    /**
     * Follows the same type mapping as getPrimaryTextField, using titles in place of texts.
     */
    protected ComplicationText getSecondaryTextField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            case ComplicationData.TYPE_SHORT_TEXT:
                return data.getShortTitle();

            case ComplicationData.TYPE_LONG_TEXT:
                return data.getLongTitle();

            case ComplicationData.TYPE_ICON:
                // We don't typically use ShortTitles (while in an ambient state) unless programmed
                // to do so by the authors of the face. But the SDK provisioned use of the
                // identically named 'getShortTitle()' for all such layout styles when using an
                // emphasis ('symmetrical') style.
            case ComplicationData.TYPE_SMALL_IMAGE:
            case ComplicationData.TYPE_LARGE_IMAGE:
                return data.getShortTitle();

            case ComplicationData.TYPE_RANGED_VALUE:
                return data.getShortTitle();

            default:
                return null;
        }
    }

    protected String textToString(@NonNull final ComplicationText text, long currentTimeMillis) {
        // A ComplicationText can vary with time, so the result depends on currentTimeMillis.
        CharSequence result = text.getText(context, currentTimeMillis);
        return result != null ? result.toString() : null;
    }

    /**
     * The icon is read for every type.
     */
    protected Icon getIconField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            default:
                return data.getIcon();
        }
    }

    protected Icon getImageField(@NonNull final ComplicationData data) {
        switch (data.getType()) {
            // Long text shares the small-image field.
            case ComplicationData.TYPE_LONG_TEXT:
            case ComplicationData.TYPE_SMALL_IMAGE:
                return data.getSmallImage();

            case ComplicationData.TYPE_LARGE_IMAGE:
                return data.getLargeImage();

            default:
                return null;
        }
    }

}
