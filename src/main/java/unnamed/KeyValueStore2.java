/*
 * Read-only lookup of string values by key: presence test, single value, flagged value, and value
 * list.
 */
package unnamed;

import java.util.List;

public interface KeyValueStore2<I, O> {
    boolean contains(String key);

    String getValue(String key);

    String getValue(String key, boolean flag);

    List getValues(String key);
}
