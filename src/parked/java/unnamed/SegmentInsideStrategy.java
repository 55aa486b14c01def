/*
 * Adapts a SegmentPredicate to Layout.TextInclusionStrategy by unboxing the Boolean it returns for
 * a segment's bounds and the area.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;

public final class SegmentInsideStrategy implements Layout.TextInclusionStrategy {
    public final SegmentPredicate callback;

    public SegmentInsideStrategy(SegmentPredicate predicate) {
        callback = predicate;
    }

    @Override
    public final boolean isSegmentInside(RectF rectF, RectF rectF2) {
        return ((Boolean) callback.invoke(rectF, rectF2)).booleanValue();
    }
}
