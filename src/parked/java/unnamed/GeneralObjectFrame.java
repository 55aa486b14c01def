/*
 * A GEOB metadata frame carrying a MIME type, a filename, a description and a raw byte payload,
 * and able to travel through a Parcel. writeToParcel writes the three strings and then the bytes.
 * The Parcel constructor reads them back in that same order, so the two must change together.
 * Equality and hashing cover all four fields, compare the bytes by content, and accept null
 * strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class GeneralObjectFrame extends MetadataFrame {
    /**
     * The creator Android uses to rebuild frames from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GeneralObjectFrame> CREATOR = new Parcelable.Creator() {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            return new GeneralObjectFrame(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int i2) {
            return new GeneralObjectFrame[i2];
        }
    };
    public final byte[] data;
    public final String description;
    public final String filename;
    public final String mimeType;

    public GeneralObjectFrame(String str, String str2, String str3, byte[] bArr) {
        super("GEOB");
        this.mimeType = str;
        this.filename = str2;
        this.description = str3;
        // Stores the caller's array reference itself, so later changes to that array show through
        // this frame.
        this.data = bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this != obj) {
            if (obj == null || GeneralObjectFrame.class != obj.getClass()) {
                return false;
            }
            GeneralObjectFrame generalObjectFrame = (GeneralObjectFrame) obj;
            // Strings are compared null-safely and the payload by content, so two frames with
            // separate but identical arrays are equal.
            if (!Equality.areEqual(this.mimeType, generalObjectFrame.mimeType) || !Equality.areEqual(this.filename, generalObjectFrame.filename) || !Equality.areEqual(this.description, generalObjectFrame.description) || !Arrays.equals(this.data, generalObjectFrame.data)) {
                return false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        String str = this.mimeType;
        // Starts at 527 and folds in each string with multiplier 31, counting null as 0. With
        // three null strings and an empty payload: 527·31 = 16337, then 506447, then 15699857,
        // plus 1 for the empty array, giving 15699858.
        int hash = (527 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.filename;
        int hash2 = (hash + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.description;
        int hash3 = (hash2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        return Arrays.hashCode(this.data) + hash3;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mimeType);
        parcel.writeString(this.filename);
        parcel.writeString(this.description);
        parcel.writeByteArray(this.data);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    public GeneralObjectFrame(Parcel parcel) {
        super("GEOB");
        this.mimeType = parcel.readString();
        this.filename = parcel.readString();
        this.description = parcel.readString();
        this.data = parcel.createByteArray();
    }
}
