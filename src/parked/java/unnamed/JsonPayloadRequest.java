package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

/** An abstract definition for a request containing a Json object payload, a set of keys and a timestamp. */
public abstract class JsonPayloadRequest extends BaseRequest {
  public final JSONObject payload;
  public final long timestamp;
  public final HashSet<String> requestedKeys;

  public JsonPayloadRequest(BaseRequest.Header header, HashSet<String> requestedKeys, JSONObject payload, long timestamp) {
    super(header);
    // The key set is copied, so later changes to the caller's set do not reach this request; a
    // null set throws.
    this.requestedKeys = new HashSet<>(requestedKeys);
    this.payload = payload;
    this.timestamp = timestamp;
  }
}
