/*
 * When light is set, clears one window flag, adds another and sets bit 0x10 in the decor view's
 * system UI visibility. Otherwise it clears only that bit and leaves the window flags as they are.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowLightStatusBar extends LightStatusBarController {
	@Override
	public final void setLightStatusBar2(boolean light) {
		Window window = this.window;
		if (light) {
			window.clearFlags(134217728);
			window.addFlags(Integer.MIN_VALUE);
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x10);
			return;
		}

		View decorView = window.getDecorView();
		decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x10);
	}

	public WindowLightStatusBar(Window window) {
		super(window);
	}
}
