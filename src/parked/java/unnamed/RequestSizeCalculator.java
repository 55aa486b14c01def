/*
 * Walks a tree of wire values and builds a string table from it. Each distinct string is added
 * once to entries, with its byte offset within the table recorded on it, and entries.totalLength
 * grows by its UTF-8 length plus 3. Lists and maps are visited recursively, with map keys before
 * values. Other value kinds are skipped.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class RequestSizeCalculator {

    public EncodedList entries;
    public MessageBuilder buffer;

    public final void accumulate(WireValue<?> wireValue) throws UnsupportedEncodingException {
        if (wireValue instanceof WireString) {
            WireString wireString = (WireString) wireValue;
            int currentOffset = 0;
            int i = 0;
            // Sums UTF-8 length plus 3 over the entries before a match. With entries "ab" and "é",
            // the offsets are 0 and 5, and a new string gets 10.
            while (i < this.entries.size() && !this.entries.get(i).equals(wireString)) {
                currentOffset = (currentOffset + ((WireString) this.entries.get(i)).value.getBytes("UTF-8").length) + 3;
                i++;
            }
            wireString.offset = currentOffset;
            // A string that equals an existing entry keeps that entry's offset and adds nothing to
            // totalLength.
            if (!this.entries.contains(wireString)) {
                this.entries.add(wireString);
                this.entries.totalLength = wireString.value.getBytes("UTF-8").length + 3 + this.entries.totalLength;
            }
            wireString.offset = currentOffset;
        } else if (wireValue instanceof WireList) {
            Iterator<WireValue> it = ((ArrayList<WireValue>) ((WireList) wireValue).items).iterator();
            while (it.hasNext()) {
                accumulate(it.next());
            }
        } else if (wireValue instanceof WireMap) {
            for (Map.Entry entry : ((WireMap) wireValue).map.entrySet()) {
                accumulate((WireValue) entry.getKey());
                accumulate((WireValue) entry.getValue());
            }
        }
    }
}
