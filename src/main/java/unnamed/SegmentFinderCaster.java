/*
 * Casts an untyped object to SegmentFinder, and throws ClassCastException for any other type.
 */
package unnamed;

import android.text.SegmentFinder;

public final class SegmentFinderCaster {
    public static SegmentFinder asSegmentFinder(Object segmentFinder) {
        return (SegmentFinder) segmentFinder;
    }
}
