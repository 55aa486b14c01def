/*
 * Reads typed values from a remote key-value store. The Param subtype picks the getter, and the
 * value comes back wrapped in the TypedValue3 variant of the same type.
 */
package unnamed

import com.ralvevan.facerrel.lib.utils.config.RemoteConfig

public class RemoteStoreReader(public val remoteKeyValueStore: RemoteConfig) {
    public abstract class Param(public val key: String) {
        public class BooleanParam(key: String) : Param(key)
        public class LongParam(key: String) : Param(key)
        public class StringParam(key: String) : Param(key)
    }

    public fun readValue(param: Param): TypedValue3<*> {
        if (param is Param.StringParam) {
            return TypedValue3.StringValue(remoteKeyValueStore.getString(param.key))
        } else if (param is Param.LongParam) {
            return TypedValue3.LongValue(remoteKeyValueStore.getLong(param.key))
        } else if (param is Param.BooleanParam) {
            return TypedValue3.BooleanValue(remoteKeyValueStore.getBoolean(param.key))
        } else {
            // Param is abstract but open to subclassing, so any subclass other than the three
            // nested ones ends up here.
            throw NoWhenBranchMatchedException()
        }
    }
}
