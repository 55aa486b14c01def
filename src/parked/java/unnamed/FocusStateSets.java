/*
 * Read-only enum sets built once when the class loads: ZG states with and without flash, dH states
 * counted as settled, and the four passive and locked bH focus states.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class FocusStateSets {
    public static final Set<ZG> flashCapableStates;
    public static final Set<ZG> convergedStates;
    public static final Set<dH> aeSettledStates = Collections.unmodifiableSet(EnumSet.of(dH.CONVERGED, dH.UNKNOWN));
    public static final Set<bH> afSettledStates = Collections.unmodifiableSet(EnumSet.of(bH.PASSIVE_FOCUSED, bH.PASSIVE_NOT_FOCUSED, bH.LOCKED_FOCUSED, bH.LOCKED_NOT_FOCUSED));

    static {
        ZG converged = ZG.CONVERGED;
        ZG flashRequired = ZG.FLASH_REQUIRED;
        ZG unknown = ZG.UNKNOWN;
        flashCapableStates = Collections.unmodifiableSet(EnumSet.of(converged, flashRequired, unknown));
        // Same states without FLASH_REQUIRED and UNKNOWN
        EnumSet settled = EnumSet.copyOf(flashCapableStates);
        settled.remove(flashRequired);
        settled.remove(unknown);
        // The result holds only CONVERGED. Building it from a copy keeps it a subset of
        // flashCapableStates, and the unmodifiable wrapper stops callers from changing the shared
        // static set.
        convergedStates = Collections.unmodifiableSet(settled);
    }
}
