/*
 * On every pre-draw pass, writes into the shared state whether the view's insets report q(8). Null
 * insets count as false.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

public final class PreDrawVisibilityListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final da2 visibilityState;
    public PreDrawVisibilityListener(View view, da2 visibilityState) {
        this.view = view;
        this.visibilityState = visibilityState;
    }

    @Override
    public final boolean onPreDraw() {
        WeakHashMap<View, XY3> weakHashMap = eY3.a_4;
        Pc4 insets = ((eY3.e) null).a(view);
        Boolean visible = insets != null && insets.a_4.q(8);
        this.visibilityState.setValue(visible);
        // Returning true lets the draw pass continue.
        return true;
    }
}
