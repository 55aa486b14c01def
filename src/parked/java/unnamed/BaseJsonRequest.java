/*
 * Base request that adds a JSON body, a timestamp and a set of names to the builder-configured
 * request.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseJsonRequest extends BaseRequest {
    public final HashSet<String> names;
    public final long timestamp;
    public final JSONObject json;

    public BaseJsonRequest(BaseRequest.Builder requestBuilder, HashSet<String> names, JSONObject json, long timestamp) {
        super(requestBuilder);
        // The names set is copied, so later changes to the caller's set do not reach this request.
        // A null set throws here.
        this.names = new HashSet<>(names);
        this.json = json;
        this.timestamp = timestamp;
    }
}
