/*
 * Static pass-through wrappers for newer framework calls: the tappable-element insets type, haptic
 * primitive support, and an exit record's process id. noOp does nothing.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.os.Vibrator;
import android.view.WindowInsets;

public final class PlatformHelper31 {

    public static int tappableElementType() {
        return WindowInsets.Type.tappableElement();
    }

    public static void noOp() {
    }

    /**
     * Returns true only when every primitive id in the array is supported.
     */
    public static boolean arePrimitivesSupported(final Vibrator vibrator, final int[] array) {
        return vibrator.areAllPrimitivesSupported(array);
    }

    public static int processId(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getPid();
    }
}
