/*
 * Computes start delays for visibility transitions so views nearer the gravity edge of the scene
 * root start earlier. The delay scales the transition duration by how far the view lies from that
 * edge, relative to the root's width or height.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

public final class GravityVisibilityPropagation extends r04 {
    public int gravity;

    public GravityVisibilityPropagation(int i) {
        super(i);
    }

    /**
     * Returns 0 when there are no values at all; otherwise a delay whose sign is set by prop.
     */
    @Override
    public final long c(ViewGroup sceneRoot, Transition transition, VF3 startValues, VF3 endValues) {
        VF3 values = startValues;
        if (startValues == null && endValues == null) {
            return 0;
        }
        // Stays -1 for views that were visible at the start, which makes the result negative.
        int prop = -1;
        if (endValues != null) {
            Integer startVisibility = startValues != null
                    ? (Integer) startValues.a.get("android:visibilityPropagation:visibility")
                    : null;
            int visibility = startVisibility != null ? startVisibility : 8;
            // Views that were not visible at the start propagate from their end position.
            if (visibility != 0) {
                values = endValues;
                prop = 1;
            }
        }
        int viewCenterX = r04.e(values, 0);
        int viewCenterY = r04.e(values, 1);
        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();
        // The scene root's on-screen center, including its translation.
        int epicenterX = (left + right) / 2;
        int epicenterY = (top + bottom) / 2;
        int gravity2 = this.gravity;
        // Gravity START and END become LEFT (3) or RIGHT (5) depending on whether the layout
        // direction is right to left (1).
        if (gravity2 == 8388611) {
            gravity2 = sceneRoot.getLayoutDirection() == 1 ? 5 : 3;
        } else if (gravity2 == 8388613) {
            gravity2 = sceneRoot.getLayoutDirection() != 1 ? 5 : 3;
        }
        float distance = 0.0f;
        // Example for LEFT: root from 0 to 1000 wide, view x 200, same y as the center, gives 800.
        // Any other gravity leaves the distance at 0.
        switch (gravity2) {
            case 3:
                distance = (float) ((right - viewCenterX) + Math.abs(epicenterY - viewCenterY));
                break;
            case 5:
                distance = (float) ((viewCenterX - left) + Math.abs(epicenterY - viewCenterY));
                break;
            case 48:
                distance = (float) ((bottom - viewCenterY) + Math.abs(epicenterX - viewCenterX));
                break;
            case 80:
                distance = (float) ((viewCenterY - top) + Math.abs(epicenterX - viewCenterX));
                break;
        }
        float maxDistance;
        int i = this.gravity;
        // Horizontal gravities measure against the width and all others against the height.
        if (i != 3 && i != 5 && i != 8388611 && i != 8388613) {
            maxDistance = (float) sceneRoot.getHeight();
        } else {
            maxDistance = (float) sceneRoot.getWidth();
        }
        float distanceFraction = distance / maxDistance;
        long duration = transition.c_3;
        // A negative duration falls back to 300: with a fraction of 0.8 and prop 1 this gives 300
        // / 3 * 0.8 = 80, and -80 with prop -1.
        return Math.round((duration < 0L ? 300L : duration) * prop / 3.0f * distanceFraction);
    }
}
