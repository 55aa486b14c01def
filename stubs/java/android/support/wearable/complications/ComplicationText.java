/*
 * Stand-in for the wearable support library's ComplicationText (com.google.android.support:wearable,
 * not served here): a complication's text. Only plain text, the form that the app builds.
 */
package android.support.wearable.complications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationText implements Parcelable {

    private final CharSequence text;

    public ComplicationText(CharSequence text) {
        this.text = text;
    }

    /** The text as shown at the given time; plain text is the same at every time. */
    public CharSequence getText(Context context, long currentTimeMillis) {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text == null ? null : text.toString());
    }

    public static final Creator<ComplicationText> CREATOR = new Creator<ComplicationText>() {
        @Override
        public ComplicationText createFromParcel(Parcel source) {
            return new ComplicationText(source.readString());
        }

        @Override
        public ComplicationText[] newArray(int size) {
            return new ComplicationText[size];
        }
    };
}
