/*
 * Returns the record's listener map, or null when it has no entries; the first argument is
 * ignored.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class FilterEmptyMap implements Function2 {

    @Override
    public final Object invoke(Object canvas, Object eventListenerRecord) {
        Map<String, List<Object>> map = ((ListenerRecord) eventListenerRecord).listeners();
        if (map.isEmpty()) {
            return null;
        }
        return map;
    }
}
