package unnamed;

import java.util.HashMap;

/**
 * Puts two entries into a raw HashMap. If both keys are equal, the second, autoboxed int value
 * wins.
 */
public final class MapUtil {
    public static void putEntries(HashMap map, String newKey, Integer newValue, int newValueWaterLevel, String newKeyWaterLevel) {
        map.put(newKey, newValue);
        map.put(newKeyWaterLevel, newValueWaterLevel);
    }
}
