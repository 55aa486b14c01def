/*
 * Static one-call wrappers over newer Android APIs for text layout, image decoding, accessibility
 * and package signing. None of the wrappers checks the API level itself, so callers must do that
 * before calling.
 */
package unnamed;

import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.util.Size;
import android.view.accessibility.AccessibilityNodeInfo;

public final class PlatformCompat {
    public static int getBreakStrategy(PrecomputedText.Params params) {
        return params.getBreakStrategy();
    }

    public static Bitmap decodeBitmap(ImageDecoder.Source source, HeaderDecodedCallback callback) {
        try {
            return ImageDecoder.decodeBitmap(source, callback);
        } catch (Throwable thrown) {
            // Any throwable, including the checked IOException that decodeBitmap declares, is
            // rethrown unchanged, so this method needs no throws clause.
            throw rethrow(thrown);
        }
    }

    public static Size getSize(ImageDecoder.ImageInfo imageInfo) {
        return imageInfo.getSize();
    }

    public static void useLineSpacingFromFallbacks(StaticLayout.Builder builder) {
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static void setScreenReaderFocusable(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setScreenReaderFocusable(z);
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as is. The RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
