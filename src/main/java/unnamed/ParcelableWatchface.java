/*
 * Copies three strings of a Watchface so they can travel in a Parcel, and CREATOR rebuilds them on
 * the other side. writeToParcel and createFromParcel must keep the same order: id, title, preview
 * URL.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of a face that travels in an intent to the comment screen: its id, title and preview.
 */
public final class ParcelableWatchface implements Parcelable {

    public final String id;
    public final String title;
    public final String previewUrl;

    public ParcelableWatchface(Watchface watchface) {
        // Only the round preview's URL is kept.
        this(watchface.getId(), watchface.getTitle(), watchface.getRoundPreview().getUrl());
    }

    private ParcelableWatchface(String id, String title, String previewUrl) {
        this.id = id;
        this.title = title;
        this.previewUrl = previewUrl;
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(previewUrl);
    }

    public static final Creator<ParcelableWatchface> CREATOR = new Creator<ParcelableWatchface>() {
        @Override
        public ParcelableWatchface createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three reads come back in the order
            // they were written.
            return new ParcelableWatchface(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public ParcelableWatchface[] newArray(int size) {
            return new ParcelableWatchface[size];
        }
    };
}
