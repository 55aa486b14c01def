/*
 * Sends one rotation update to every subscriber in the map. For each RotationSource key, it
 * subtracts the source's offset from the update's rotation and negates the result for mirrored
 * sources. It then normalizes the value and posts a RotationUpdateTask for the mapped target to
 * the main thread.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class SubscriptionDispatcher implements ValueConsumer {
    public final Map subscribers;

    public SubscriptionDispatcher(Map map) {
        this.subscribers = map;
    }

    @Override // unnamed.ValueConsumer
    public final void accept(Object obj) {
        Callback.RotationUpdate update = (Callback.RotationUpdate) obj;
        for (Map.Entry entry : (Set<Map.Entry>) this.subscribers.entrySet()) {
            int delta = update.getRotation() - ((RotationSource) entry.getKey()).getOffset();
            if (((RotationSource) entry.getKey()).isMirrored()) {
                // Example: rotation 90 and offset 180 give -90, and a mirrored source turns that
                // into 90 before normalizing.
                delta = -delta;
            }
            int normalized = RotationUtils.normalize(delta);
            RotationTarget target = (RotationTarget) entry.getValue();
            MainThread.post(new RotationUpdateTask(target, normalized, -1));
        }
    }
}
