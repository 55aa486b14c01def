/*
 * Exposes a fixed, read-only map from numeric log source ids to their names, and reports a
 * constant tag string. The map is built once in the static initializer and wrapped as
 * unmodifiable, so put calls on logSourceNames throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FirebasePerfLogSource extends AbstractCompositeEncoder {

  public static final Map<Long, String> logSourceNames;
  public static FirebasePerfLogSource instance;

  static {
    AbstractMap<Long, String> sourceNameMap =
        new HashMap<Long, String>() {};
    sourceNameMap.put(461L, "FIREPERF_AUTOPUSH");
    sourceNameMap.put(462L, "FIREPERF");
    sourceNameMap.put(675L, "FIREPERF_INTERNAL_LOW");
    sourceNameMap.put(676L, "FIREPERF_INTERNAL_HIGH");
    logSourceNames = Collections.unmodifiableMap(sourceNameMap);
  }

  @Override
  public final String getTag() {
    return "com.google.firebase.perf.LogSourceName";
  }
}
