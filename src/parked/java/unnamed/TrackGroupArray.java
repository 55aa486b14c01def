package unnamed;

/** Immutable array of {@link SD3}s. */
public final class TrackGroupArray {

    /** The empty array. */
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    /** The number of groups in the array. Greater than or equal to zero. */
    public final int length;
    public final com.google.common.collect.m trackGroups;

    // Lazily initialized hashcode.
    public int hashCodeCache;

    static {
        mT3.B(0);
    }

    /** @param trackGroups The groups. May be empty. */
    public TrackGroupArray(SD3... trackGroups) {
        // The groups are copied into an immutable list, so later changes to the varargs array do
        // not affect this instance.
        this.trackGroups = com.google.common.collect.g.m(trackGroups);
        this.length = trackGroups.length;
        verifyCorrectness();
    }

    /** Returns the group at a given index. */
    public SD3 get(int index) {
        return (SD3) trackGroups.get(index);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass never equals this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return length == other.length && trackGroups.equals(other.trackGroups);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A real hash of 0 is recomputed on each call, which gives
        // the same result.
        if (hashCodeCache == 0) {
            int result = trackGroups.hashCode();
            hashCodeCache = result;
        }
        return hashCodeCache;
    }

    @Override
    public String toString() {
        return trackGroups.toString();
    }

    // Internal methods.

    private void verifyCorrectness() {
        // Ensure all TrackGroups are different.
        for (int i = 0; i < trackGroups.d; i++) {
            // Compares every pair once. For example, 4 groups need 6 comparisons.
            for (int j = i + 1; j < trackGroups.d; j++) {
                // Duplicates are only logged and are still kept in the array.
                if (trackGroups.get(i).equals(trackGroups.get(j))) {
                    CoroutineUtilsKt.logErrorWithThrowable("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }
}
