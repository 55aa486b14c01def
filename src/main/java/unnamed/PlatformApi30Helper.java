/*
 * Static one-line wrappers around framework calls that exist from Android API level 30. They cover
 * an exit record's reason code, the system bar appearance flags, a surface's frame rate, and the
 * package that initiated an install. noOp does nothing.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.content.pm.InstallSourceInfo;
import android.view.Surface;
import android.view.WindowInsetsController;

public final class PlatformApi30Helper {

    public static int getExitReason(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getReason();
    }

    public static int getSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        return windowInsetsController.getSystemBarsAppearance();
    }

    public static void noOp() {
    }

    /**
     * Both arguments pass straight through to Surface.setFrameRate unchanged.
     */
    public static void setFrameRate(Surface surface, float n, int n2) {
        surface.setFrameRate(n, n2);
    }

    public static String getInitiatingPackage(InstallSourceInfo installSourceInfo) {
        return installSourceInfo.getInitiatingPackageName();
    }
}
