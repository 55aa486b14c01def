package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing records List<LockKey> as a type argument; LockManager reads it through getType().
 */
class LockListType extends TypeToken<List<LockKey>> {
    public LockListType() {
    }
}
