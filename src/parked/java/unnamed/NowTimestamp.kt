/*
 * A condition tagged "DNOW" whose value is the current wall-clock time in milliseconds.
 */
package unnamed

public class NowTimestamp : Condition2<Any>(
    "DNOW",
    TagRegistry.getRefreshRate("DNOW")
) {
    override fun getValue2(): Any {
        return System.currentTimeMillis()
    }
}
