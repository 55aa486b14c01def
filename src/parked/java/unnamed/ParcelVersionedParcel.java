/*
 * Reads and writes versioned fields directly on an Android Parcel, each field framed by a header
 * of two ints, total size then field id. Writing: n closes the previous field by back-patching its
 * size, records where the new header starts, and writes a placeholder size of 0 followed by the
 * id; the last field's size stays 0 until finishFieldSize runs again. Reading: h walks headers
 * forward from position until it meets the requested id, leaving the parcel at that field's data.
 * a opens a nested reader over the remaining span. Each value method is a single Parcel call, so
 * values must be read in the order they were written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Id of the field being written; -1 before the first n call, and finishFieldSize skips
     * patching while it is negative.
     */
    public int currentFieldId = -1;
    public final int endOffset;
    /**
     * Id from the most recent header read by h; -1 means no header has been read yet.
     */
    public int lastFieldNumber = -1;
    public final Parcel parcel;
    public final String prefix;
    /**
     * Read cursor: parcel offset of the next unread field header.
     */
    public int position;
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startOffset;

    public ParcelVersionedParcel(Parcel parcel) {
        // Covers the parcel from its current data position to its data size, with an empty prefix
        // and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new CacheMap<>(), new CacheMap<>(), new CacheMap<>());
    }

    public ParcelVersionedParcel(Parcel parcel, int startOffset, int endOffset, String prefix, CacheMap<String, Method> readCache, CacheMap<String, Method> writeCache, CacheMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.position = startOffset;
        this.prefix = prefix;
    }

    @Override
    public final ParcelVersionedParcel a() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.position;
        // Before any field has been read the child spans to this reader's end; otherwise it ends
        // where the next unread header begins. The three inherited maps are passed on, so the
        // child shares them rather than starting empty.
        if (i == this.startOffset) {
            i = this.endOffset;
        }
        String str = this.prefix;
        String subPrefix = StringBuilderAppender.appendAll(new StringBuilder(), str, "  ");
        CacheMap<String, Method> writeCache = this.b;
        CacheMap<String, Method> readCache = this.a;
        CacheMap<String, Class> classCache = this.c;
        return new ParcelVersionedParcel(parcel, dataPosition, i, subPrefix, readCache, writeCache, classCache);
    }

    @Override
    public final boolean e() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] f() {
        int readInt = this.parcel.readInt();
        if (readInt < 0) {
            return null;
        }
        byte[] bArr = new byte[readInt];
        this.parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public final CharSequence g() {
        return (CharSequence) TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final boolean h(int i) {
        // Trace: fields id 1 (size 12) at 0 and id 2 (size 16) at 12, requesting 2: the first pass
        // reads id 1 and moves position to 12, the second reads id 2 and moves it to 28, and the
        // third stops with the parcel at 20, the start of field 2's data.
        while (true) {
            if (this.position >= this.endOffset) {
                break;
            }
            // Ids are compared as decimal text, so the scan stops once the last id read sorts
            // after the requested one as a string, e.g. last 5 when 3 is requested.
            int i2 = this.lastFieldNumber;
            if (i2 == i) {
                break;
            } else if (String.valueOf(i2).compareTo(String.valueOf(i)) > 0) {
                break;
            } else {
                this.parcel.setDataPosition(this.position);
                int readInt = this.parcel.readInt();
                this.lastFieldNumber = this.parcel.readInt();
                // The size counts the 8 header bytes, so position jumps to the next header while
                // the parcel stays just past the id, at this field's data.
                this.position += readInt;
            }
        }
        return this.lastFieldNumber == i;
    }

    @Override
    public final int i() {
        return this.parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T k() {
        return (T) this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public final String l() {
        return this.parcel.readString();
    }

    @Override
    public final void n(int i) {
        // The previous field must be sized before a new one starts, because currentFieldId and the
        // recorded offset are overwritten next.
        finishFieldSize();
        this.currentFieldId = i;
        this.offsets.put(i, this.parcel.dataPosition());
        r(0);
        r(i);
    }

    @Override
    public final void o(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override
    public final void p(byte[] bArr) {
        if (bArr != null) {
            this.parcel.writeInt(bArr.length);
            this.parcel.writeByteArray(bArr);
            return;
        }
        // -1 marks null; f turns any negative length back into null.
        this.parcel.writeInt(-1);
    }

    @Override
    public final void q(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void r(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final void t(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void u(String str) {
        this.parcel.writeString(str);
    }

    public final void finishFieldSize() {
        int i = this.currentFieldId;
        if (i >= 0) {
            int i2 = this.offsets.get(i);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(i2);
            // E.g. a header at 100 with writing now at 120 stores 20, the field's length including
            // its own header.
            this.parcel.writeInt(dataPosition - i2);
            this.parcel.setDataPosition(dataPosition);
        }
    }
}
