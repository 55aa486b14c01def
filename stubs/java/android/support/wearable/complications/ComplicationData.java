/*
 * Stand-in for the wearable support library's ComplicationData (com.google.android.support:wearable,
 * not served here): the data that a complication provider sends to a face, as a type and its fields.
 * Only the members that the app reads and builds.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

public class ComplicationData {

    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;

    public static final int IMAGE_STYLE_PHOTO = 1;
    public static final int IMAGE_STYLE_ICON = 2;

    private final int type;
    private final Bundle fields;

    private ComplicationData(Builder builder) {
        type = builder.type;
        fields = builder.fields;
    }

    public int getType() {
        return type;
    }

    /** Whether the data is to be shown at the given time: within its start and end times, when it has any. */
    public boolean isActive(long dateTimeMillis) {
        return dateTimeMillis >= fields.getLong("START_TIME", 0L) && dateTimeMillis <= fields.getLong("END_TIME", Long.MAX_VALUE);
    }

    public ComplicationText getShortText() {
        return (ComplicationText) fields.get("SHORT_TEXT");
    }

    public ComplicationText getShortTitle() {
        return (ComplicationText) fields.get("SHORT_TITLE");
    }

    public ComplicationText getLongText() {
        return (ComplicationText) fields.get("LONG_TEXT");
    }

    public ComplicationText getLongTitle() {
        return (ComplicationText) fields.get("LONG_TITLE");
    }

    public Icon getIcon() {
        return fields.getParcelable("ICON");
    }

    public Icon getBurnInProtectionIcon() {
        return fields.getParcelable("ICON_BURN_IN_PROTECTION");
    }

    public Icon getSmallImage() {
        return fields.getParcelable("SMALL_IMAGE");
    }

    public Icon getLargeImage() {
        return fields.getParcelable("LARGE_IMAGE");
    }

    public int getImageStyle() {
        return fields.getInt("IMAGE_STYLE", IMAGE_STYLE_PHOTO);
    }

    public float getValue() {
        return fields.getFloat("VALUE");
    }

    public float getMinValue() {
        return fields.getFloat("MIN_VALUE");
    }

    public float getMaxValue() {
        return fields.getFloat("MAX_VALUE");
    }

    public PendingIntent getTapAction() {
        return fields.getParcelable("TAP_ACTION");
    }

    public static final class Builder {
        private final int type;
        private final Bundle fields = new Bundle();

        public Builder(int type) {
            this.type = type;
        }

        public Builder setShortText(ComplicationText text) {
            fields.putParcelable("SHORT_TEXT", text);
            return this;
        }

        public Builder setLongText(ComplicationText text) {
            fields.putParcelable("LONG_TEXT", text);
            return this;
        }

        public Builder setIcon(Icon icon) {
            fields.putParcelable("ICON", icon);
            return this;
        }

        public Builder setSmallImage(Icon image) {
            fields.putParcelable("SMALL_IMAGE", image);
            return this;
        }

        public Builder setLargeImage(Icon image) {
            fields.putParcelable("LARGE_IMAGE", image);
            return this;
        }

        /**
         * This stub's build() checks nothing, so data of any type comes out with whatever fields
         * were set, or with none. The library's builder throws IllegalStateException when a field
         * that the type requires is missing, and its setters throw for a field that the type does
         * not take.
         */
        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
