/*
 * Turns light status bar and light navigation bar appearance on or off in two ways: through the
 * decor view's system UI flags and through the window's WindowInsetsController, via helper
 * classes.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class SystemBarsControllerApi30 extends SystemBarsController {
    public final WindowInsetsController insetsController;
    public final Window window;

    public SystemBarsControllerApi30(Window window) {
        WindowInsetsController controller;
        controller = InsetsControllerGetter.get(window);
        new CompatArrayMap<>();
        // The controller comes from InsetsControllerGetter for the same window.
        this.insetsController = controller;
        this.window = window;
    }

    @Override // unnamed.SystemBarsController
    public final void setLightNavigationBars(boolean z) {
        Window window = this.window;
        // 16 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; OR-ing sets only that bit and keeps the
        // other flags.
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            // The controller helper runs even when the window is null and the flag step was
            // skipped.
            LightNavigationBarsSetter.apply(this.insetsController);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -17 is the bitwise complement of 16, so AND-ing clears only the light navigation bar
            // flag.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        LightNavigationBarsClearer.apply(this.insetsController);
    }

    @Override // unnamed.SystemBarsController
    public final void setLightStatusBars(boolean z) {
        Window window = this.window;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            LightStatusBarsSetter.apply(this.insetsController);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -8193 is the bitwise complement of 8192, so AND-ing clears only the light status bar
            // flag.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        LightStatusBarsClearer.apply(this.insetsController);
    }
}
