/*
 * Toggles the light status bar appearance on a window's decor view. Turning it on also clears
 * translucent status and makes the window draw system bar backgrounds, which the light flag
 * depends on. Turning it off removes only the light bit and leaves those window flags as they are.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LightStatusBarController extends WindowStyleBase {

    public LightStatusBarController(Window window) {
        super(window);
    }

    @Override
    public final void setLightStatusBar(boolean darkStatusBar) {
        Window window = this.window;
        if (darkStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            View view = window.getDecorView();
            // OR-ing keeps the other system UI bits intact; the else branch masks out just this
            // one bit.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
