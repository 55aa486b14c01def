/*
 * Static pass-throughs to two framework calls: clearing a clipboard's primary clip, and turning on
 * fallback-font line spacing for a StaticLayout builder.
 */
package unnamed;

import android.content.ClipboardManager;
import android.text.StaticLayout;

public final class FrameworkCompat {
    public static void clearPrimaryClip(ClipboardManager clipboardManager) {
        clipboardManager.clearPrimaryClip();
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder) {
        // The flag is always passed as true, so this helper can only enable the setting.
        builder.setUseLineSpacingFromFallbacks(true);
    }
}
