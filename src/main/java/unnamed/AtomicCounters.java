/*
 * Holds two independent atomic integer counters, both starting at zero, for shared request and
 * completion counts.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounters {
    public final AtomicInteger requestCount;
    public final AtomicInteger completeCount;

    public AtomicCounters() {
        this.requestCount = new AtomicInteger();
        this.completeCount = new AtomicInteger();
    }
}
