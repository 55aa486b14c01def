package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityHelper2 {
    public static AccessibilityNodeInfo.AccessibilityAction pressAndHoldAction() {
        AccessibilityNodeInfo.AccessibilityAction accessibilityAction;
        // Returns the platform's shared press-and-hold constant; no new action is built.
        accessibilityAction = AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
        return accessibilityAction;
    }
}
