/*
 * Static pass-throughs to Android 9 (API 28) methods on PrecomputedText.Params, DisplayCutout,
 * ImageDecoder, ViewStructure, AccessibilityNodeInfo and SigningInfo. Each one returns or applies
 * the platform result as is, so callers must check the SDK level first and pass a non-null
 * receiver.
 */
package unnamed;

import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Utility class to help with platform-specific behavior.
 */
public final class PlatformApiHelper3 {

    public static int getHyphenationFrequency(PrecomputedText.Params params) {
        return params.getHyphenationFrequency();
    }

    public static List getBoundingRects(final DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static void setTargetSize(ImageDecoder imageDecoder, int resolution, int dimens) {
        // ImageDecoder.setTargetSize takes width then height, so resolution becomes the width and
        // dimens the height.
        imageDecoder.setTargetSize(
                resolution,
                dimens
        );
    }

    public static void setMaxTextLength(ViewStructure viewStructure, int maxClicks) {
        viewStructure.setMaxTextLength(maxClicks);
    }

    public static void setPaneTitle(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setPaneTitle(charSequence);
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }
}
