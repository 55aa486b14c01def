/*
 * Holds one shared atomic counter starting at zero; getAndIncrement hands out distinct ints.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {

   public static final AtomicInteger counter = new AtomicInteger(0);
}
