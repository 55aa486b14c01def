package unnamed;

import android.view.ViewConfiguration;

/**
 * Passes through to ViewConfiguration to decide whether menu shortcuts show while a hardware
 * keyboard is attached.
 */
public final class MenuShortcutHelper {

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration config) {
        return config.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

}
