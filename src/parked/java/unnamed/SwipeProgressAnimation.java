/*
 * Runs the swipe-refresh layout's animation progress backwards. At interpolated time f it sets 1 -
 * f, so progress goes from 1.0 at the start to 0.0 at the end.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout refreshLayout;

    public SwipeProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float f, Transformation transformation) {
        this.refreshLayout.setAnimationProgress(1.0f - f);
    }
}
