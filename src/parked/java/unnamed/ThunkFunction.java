/*
 * Zero-argument function whose behaviour is chosen by kind. Kind 0 clears a particle node's
 * particle, requests remeasure, relayout and redraw, and returns true. Any other kind returns the
 * selected feed state of a WristSelfieFeedStore target. The target is cast for each kind, so a
 * mismatched kind and target fail with ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ThunkFunction implements Function0 {
    public final int kind;
    public final Object target;

    public ThunkFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Drops the particle and invalidates the node.
                ParticleNode node = (ParticleNode) this.target;
                node.particle = null;
                NodeUtils.getLayoutNode(node).requestRemeasure();
                NodeUtils.getLayoutNode(node).requestRelayout();
                InvalidationHelper.invalidateDraw(node);
                return Boolean.TRUE;
            default:
                return ((WristSelfieFeedStore) this.target).selectedFeedState;
        }
    }
}
