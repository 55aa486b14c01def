/*
 * Holds the complication types a slot supports and reports the first one as primary, with fixed
 * fallbacks for null entries and for an empty list.
 */
package com.ralvevan.facerrel.lib.complication.immutable;

import com.ralvevan.facerrel.lib.complication.ComplicationType;

import java.util.Collection;

public class ImmutableComplicationType implements ComplicationType {

    private int[] supportedTypes;

    /**
     * Create a ComplicationType from a vararg of int values.
     *
     * @param types
     */
    public ImmutableComplicationType(int... types) {
        // The varargs array is stored as is, so a caller that passes its own array shares it with
        // this object.
        this.supportedTypes = types;
    }

    /**
     * Create a ComplicationType from a collection of int values.
     *
     * @param types
     */
    public ImmutableComplicationType(Collection<Integer> types) {
        if (types != null && !types.isEmpty()) {
            supportedTypes = new int[types.size()];
            int idx = 0;
            for (final Integer type : types) {
                // A null entry becomes 10, so [5, null, 7] is stored as [5, 10, 7].
                supportedTypes[idx] = type != null ? type : 10;
                idx++;
            }
        }
        else {
            supportedTypes = null;
        }
    }


    @Override
    public int[] getSupportedTypes() {
        return supportedTypes;
    }

    @Override
    public int getPrimaryType() {
        // Returns 2 when no types were given, as with a null or empty collection; otherwise
        // returns the first entry, e.g. 5 for [5, 10, 7].
        if (supportedTypes == null || supportedTypes.length <= 0) {
            return 2;
        }
        return supportedTypes[0];
    }
}
