/*
 * Entry built with base argument 1; it can be compared only with other TimestampedEntry objects,
 * and sortKey plays no part in the order.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TimestampedEntry extends BaseEntry implements Comparable {
    public long sortKey;

    public TimestampedEntry() {
        super(1);
    }

    // Orders entries by the base entry's timestamp.
    @Override
    public final int compareTo(@NonNull Object o) {
        // Any other type throws ClassCastException here.
        BaseEntry other = (TimestampedEntry) o;
        // Returns the sign of the long difference rather than the difference itself, which may not
        // fit an int; timestamps 5 and 3 give 1.
        long j = this.timestamp - other.timestamp;
        if (j == 0) {
            return 0;
        }
        return j > 0 ? 1 : -1;
    }
}
