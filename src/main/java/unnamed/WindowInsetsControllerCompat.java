/*
 * Returns whatever WindowInsetsController the given view itself reports, with no extra handling.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    public static WindowInsetsController getWindowInsetsController(View view) {
        return view.getWindowInsetsController();
    }
}
