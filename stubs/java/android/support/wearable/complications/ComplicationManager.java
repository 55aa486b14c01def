/*
 * Stand-in for the wearable support library's ComplicationManager (com.google.android.support:wearable,
 * not served here): how a provider service hands its data back to the watch's system. The host is
 * not rebuilt: the data is kept per complication id for the host to read.
 */
package android.support.wearable.complications;

import android.util.SparseArray;

public class ComplicationManager {

    private final SparseArray<ComplicationData> sent = new SparseArray<>();

    public void updateComplicationData(int complicationId, ComplicationData data) {
        sent.put(complicationId, data);
    }

    public ComplicationData getComplicationData(int complicationId) {
        return sent.get(complicationId);
    }
}
