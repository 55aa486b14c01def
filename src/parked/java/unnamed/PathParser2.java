/*
 * Holds state only: a growable list of timestamp and count entries, a cursor starting at zero, a
 * size field, and shared patterns for ':' and '*'.
 */
package unnamed;

import java.util.ArrayList;

public final class PathParser2 {

    public static final CharPattern colonSeparator = CharPattern.of(':');
    public static final CharPattern asteriskSeparator = CharPattern.of('*');

    public static final class Entry {

        public final long timestamp;
        public final int count;

        public Entry(long timestamp, int count) {
            this.timestamp = timestamp;
            this.count = count;
        }
    }

    public final ArrayList<Entry> entries = new ArrayList<>();

    public int cursor = 0;

    public int size;
}
