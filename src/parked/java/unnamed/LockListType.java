package unnamed;

import java.util.List;

/**
 * Subclassing records List<LockKey> as a type argument; LockManager reads it from field b.
 */
class LockListType extends WI3<List<LockKey>> {
    public LockListType() {
    }
}
