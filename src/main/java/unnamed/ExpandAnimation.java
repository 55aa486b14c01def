package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from {@code fromHeight} to {@code toHeight} (the announcement and
 * rating banners open with (view, height, 0) and close with (view, 0, height)).
 */
public class ExpandAnimation extends Animation {

    private final View view;
    private final int toHeight;
    private final int fromHeight;

    public ExpandAnimation(View view, int toHeight, int fromHeight) {
        this.view = view;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
