/*
 * Stand-in for the wearable support library's ComplicationProviderInfo (com.google.android.support:wearable,
 * not served here): which provider fills a complication slot. Only the fields that the app reads.
 */
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {

    public final String providerName;
    public final Icon providerIcon;

    public ComplicationProviderInfo(String providerName, Icon providerIcon) {
        this.providerName = providerName;
        this.providerIcon = providerIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name and then the icon go into the parcel, and they are read back in that
        // order; the library's class also carries the app name and the complication type.
        dest.writeString(providerName);
        dest.writeParcelable(providerIcon, flags);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel source) {
            return new ComplicationProviderInfo(source.readString(),
                    source.readParcelable(Icon.class.getClassLoader(), Icon.class));
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
