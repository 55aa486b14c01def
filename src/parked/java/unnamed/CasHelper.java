package unnamed;

import sun.misc.Unsafe;

public final class CasHelper {
    /* Retries the swap until it succeeds or the field no longer holds the expected value. */
    public static boolean compareAndSetField(Unsafe unsafe, ConcurrentNode node, long offset, ConcurrentNode.NodeRef expect, ConcurrentNode.NodeRef update) {
        while (!unsafe.compareAndSwapObject(node, offset, expect, update)) {
            // Identity check: a retry happens only while the field still holds expect.
            if (unsafe.getObject(node, offset) != expect) {
                return false;
            }
        }
        return true;
    }
}
