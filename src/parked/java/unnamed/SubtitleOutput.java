/*
 * Subtitle backed by an extractor. Event times are collected once at construction into a sorted
 * array that serves all the index lookups. getCues asks the extractor for each region's text at a
 * given time and applies region styles. It then normalizes whitespace and builds one Cue per
 * region, taking line, position and size from the StyleSpec stored under that region's key.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SubtitleOutput implements Subtitle {
    public final HashMap<String, StyleSpec> styles;

    public final long[] timestamps;
    public final Map<String, Region> regions;
    public final SubtitleExtractor extractor;

    public SubtitleOutput(SubtitleExtractor extractor, HashMap<String, Region> regions, HashMap<String, StyleSpec> styles) {
        this.extractor = extractor;
        this.styles = styles;
        this.regions = Collections.unmodifiableMap(regions);
        // TreeSet sorts ascending and drops duplicate times, so timestamps is strictly increasing,
        // as binarySearch requires.
        TreeSet<Long> eventTimes = new TreeSet<>();
        int index = 0;
        extractor.collectEventTimes(eventTimes, false);
        long[] times = new long[eventTimes.size()];
        Iterator<Long> iterator = eventTimes.iterator();
        while (iterator.hasNext()) {
            times[index] = iterator.next().longValue();
            index++;
        }
        this.timestamps = times;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int eventIndex = Arrays.binarySearch(this.timestamps, timeUs);
        // A hit returns the next index; a miss returns the insertion point. For example, with
        // [100, 200, 300], time 200 gives 2 and time 150 gives 1. Time 300 gives 3, which is past
        // the end, so the method returns -1.
        eventIndex = eventIndex < 0 ? ~eventIndex : eventIndex + 1;
        return eventIndex < this.timestamps.length ? eventIndex : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        SubtitleExtractor extractor = this.extractor;
        SpannableStringBuilder string;
        StyleSpec style;
        float line;
        float size;
        int lineType;
        float position;
        // Sorted by key, so cues come out in region-key order.
        TreeMap regionOutputs = new TreeMap();
        extractor.extractCues(timeUs, false, extractor.rootRegion, regionOutputs);
        extractor.applyStyles(this.regions, regionOutputs);
        ArrayList<Cue> cues = new ArrayList<>();

        for (Map.Entry entry : (Set<Map.Entry>) regionOutputs.entrySet()) {
            // A region key missing from styles yields null, and reading style.line below then
            // throws NullPointerException.
            style = this.styles.get(entry.getKey());
            string = (SpannableStringBuilder) entry.getValue();
            int length = string.length();

            // Collapse each run of spaces into a single space
            for (int i = 0; i < length; i++) {
                // Deleting from i keeps the last space of each run. For example, "a   b" has i 1
                // and j 4, so delete(1, 3) leaves "a b". length is kept in step with the shrinking
                // string.
                if (string.charAt(i) == ' ') {
                    int j = i + 1;
                    while (j < string.length() && string.charAt(j) == ' ') {
                        j++;
                    }
                    int whiteSpaceCount = j - (i + 1);
                    if (whiteSpaceCount > 0) {
                        string.delete(i, i + whiteSpaceCount);
                        length -= whiteSpaceCount;
                    }
                }
            }

            // Drop a leading space
            if (length > 0 && string.charAt(0) == ' ') {
                string.delete(0, 1);
                --length;
            }

            // Drop spaces that follow a line break
            for (int i = 0; i < length - 1; i++) {
                // Runs are already collapsed, so at most one space can follow a line break.
                if (string.charAt(i) == '\n' && string.charAt(i + 1) == ' ') {
                    string.delete(i + 1, i + 2);
                    --length;
                }
            }

            // Drop a trailing space
            if (length > 0 && string.charAt(length - 1) == ' ') {
                string.delete(length - 1, length);
                --length;
            }

            // Drop spaces that precede a line break
            for (int i = 0; i < length - 1; i++) {
                if (string.charAt(i) == ' ' && string.charAt(i + 1) == '\n') {
                    string.delete(i, i + 1);
                    --length;
                }
            }

            // Drop a trailing line break
            if (length > 0 && string.charAt(length - 1) == '\n') {
                string.delete(length - 1, length);
            }

            line = style.line;
            size = style.size;
            lineType = style.lineType;
            position = style.position;
            cues.add(new Cue(string, null, line, lineType, Integer.MIN_VALUE, position, Integer.MIN_VALUE, size));
        }

        return cues;
    }

    @Override
    public int getEventTimeCount() {
        return this.timestamps.length;
    }

    @Override
    public long getEventTime(int index) {
        // An index outside 0 to getEventTimeCount() - 1 throws ArrayIndexOutOfBoundsException.
        return this.timestamps[index];
    }
}
