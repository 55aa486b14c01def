/*
 * Exposes the platform accessibility action that asks a view to show its text suggestions.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {

    public static AccessibilityNodeInfo.AccessibilityAction showTextSuggestionsAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }
}
