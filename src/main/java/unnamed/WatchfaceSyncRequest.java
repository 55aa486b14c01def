/*
 * Holds mutable options for a watch-face sync request and serializes them into a JSONObject. Each
 * toJson call stamps a freshly generated random requestID next to the dialog, vibration, preview
 * and WFF fields. If building the JSON fails, it logs a warning and returns null.
 */
package unnamed;

import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchfaceSyncRequest {
    public String previewSkuId;
    public String wffValidationToken = null;
    public int wffVersion;
    public boolean shouldShowSyncDialog = false;
    public boolean shouldVibrateOnCompletion = false;
    public boolean isPreviewSync = false;
    public boolean isWffSync = false;

    public final JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            // A new UUID on every call means two serializations of the same object carry different
            // request IDs.
            jSONObject.put("requestID", UUID.randomUUID().toString());
            jSONObject.put("shouldShowSyncDialog", this.shouldShowSyncDialog);
            jSONObject.put("shouldVibrateOnCompletion", this.shouldVibrateOnCompletion);
            jSONObject.put("isPreviewSync", this.isPreviewSync);
            // JSONObject.put with a null value removes the key, so an unset preview SKU id is
            // omitted instead of written as null.
            jSONObject.put("previewSkuId", this.previewSkuId);
            jSONObject.put("isWffSync", this.isWffSync);
            // Same as the SKU id: a null token leaves the key out.
            jSONObject.put("wffValidationToken", this.wffValidationToken);
            jSONObject.put("wffVersion", this.wffVersion);
            return jSONObject;
        } catch (JSONException e) {
            Log.w(WatchfaceSyncRequest.class.getSimpleName(), "Unable to construct WatchfaceSyncRequestOptions due to exception; aborting.", e);
            return null;
        }
    }
}
