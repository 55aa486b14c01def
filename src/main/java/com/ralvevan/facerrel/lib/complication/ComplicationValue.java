package com.ralvevan.facerrel.lib.complication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Every getter takes a time, so one value can answer differently at different moments. Callers in
 * this library pass milliseconds, such as System.currentTimeMillis() on a tap. getType returns
 * ComplicationData type constants.
 */
public interface ComplicationValue {

    // Image Style definitions.
    public static final String IMAGE_STYLE_ICON = "ICON";
    /**
     * The result of getImageStyle is compared as a string against these two constants.
     */
    public static final String IMAGE_STYLE_IMAGE = "IMAGE";

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The data type of the ComplicationValue instance, as defined by the ComplicationData class.
     */
    public int getType(final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The title to apply to the data in the value isntance, or null if none is present.
     */
    public String getTitle(final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The text data associated with the value, or null if none is present.
     */
    public String getText(final long time);

    /**
     * Returns a Drawable representation of the data.
     *
     * @param context Context instance.
     * @param time    The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return        The Drawable instance corresponding with the ComplicationData item.
     */
    public Drawable getDrawable(@NonNull final Context context, final long time);

    /**
     * Returns the burn-in drawable for the value.
     *
     * @param context Context instance.
     * @param time    The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return        The burn-in drawable for the value.
     */
    public Drawable getBurnInDrawable(@NonNull final Context context, final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     True if the value has a Drawable.
     */
    public boolean hasDrawable(final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The minimum range for the value, returned as a String, or null if none is present.
     */
    public String getRangeMin(final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The maximum range for the value, returned as a String, or null if none is present.
     */
    public String getRangeMax(final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The value for the data, or null if none is present.
     */
    public String getValue(final long time);

    /**
     * @param time The UNIX timestamp defining the time of data to use when requesting data from the value.
     * @return     The image style associated with the value.
     */
    public String getImageStyle(final long time);

    /**
     * Notifies the ComplicationValue that it has been tapped by the user.
     * @param context Context instance.
     * @param time    The UNIX timestamp when the tap occurred.
     */
    public void onClicked(@NonNull final Context context, final long time);
}
