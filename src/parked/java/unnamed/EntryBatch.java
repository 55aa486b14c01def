/*
 * Holds an array of entries and one presentation time, with equality and hashing over both.
 * Appending never changes the receiver: it builds a new batch whose array holds this batch's
 * entries followed by the added ones, and which keeps this batch's time. The time
 * -9223372036854775807 marks a batch with no time, and toString leaves it out.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class EntryBatch {
    public final Entry[] entries;
    public final long presentationTimeUs;

    /**
     * Entries supply optional data, format and metadata; every default returns null or does
     * nothing, so implementers override only what they carry.
     */
    public interface Entry {
        default byte[] getData() {
            return null;
        }

        default TrackFormat getFormat() {
            return null;
        }

        default void applyMetadata(MediaInfo.Builder aVar) {
        }
    }

    public EntryBatch(Entry... entryArr) {
        // Without a time, the batch takes the no-time sentinel.
        this(-9223372036854775807L, entryArr);
    }

    public final EntryBatch appendEntries(Entry... entryArr) {
        // Appending nothing returns the same instance, not a copy.
        if (entryArr.length == 0) {
            return this;
        }
        String name = LibraryInfo.NAME;
        // Example: 2 existing entries plus 3 new ones give a length-5 array; copyOf fills indexes
        // 0-1 and arraycopy writes the new ones at 2-4.
        Entry[] entryArr2 = (Entry[]) Arrays.copyOf(this.entries, this.entries.length + entryArr.length);
        System.arraycopy(entryArr, 0, entryArr2, this.entries.length, entryArr.length);
        return new EntryBatch(this.presentationTimeUs, entryArr2);
    }

    public final EntryBatch appendBatch(EntryBatch entryBatch) {
        // A null batch counts as empty, so the receiver comes back unchanged.
        return entryBatch == null ? this : appendEntries(entryBatch.entries);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EntryBatch.class != obj.getClass()) {
            return false;
        }
        EntryBatch entryBatch = (EntryBatch) obj;
        return Arrays.equals(this.entries, entryBatch.entries) && this.presentationTimeUs == entryBatch.presentationTimeUs;
    }

    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal batches hash alike.
        return (Arrays.hashCode(this.entries) * 31) + HashUtil.hashLong(this.presentationTimeUs);
    }

    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("entries=");
        sb.append(Arrays.toString(this.entries));
        long j = this.presentationTimeUs;
        if (j == -9223372036854775807L) {
            str = "";
        } else {
            str = ", presentationTimeUs=" + j;
        }
        sb.append(str);
        return sb.toString();
    }

    public EntryBatch(long j, Entry... entryArr) {
        this.presentationTimeUs = j;
        this.entries = entryArr;
    }

    public EntryBatch(List<? extends Entry> list) {
        // Converts the list to an array and takes the no-time constructor path.
        this((Entry[]) list.toArray(new Entry[0]));
    }
}
