/*
 * Resets a view's pivot point by calling View.resetPivot on it.
 */
package unnamed;

import android.view.View;

public final class ViewPivotHelper {
    public static void resetPivot(View view) {
        view.resetPivot();
    }
}
