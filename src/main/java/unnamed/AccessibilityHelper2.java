/*
 * Returns the press-and-hold accessibility action constant from
 * AccessibilityNodeInfo.AccessibilityAction.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityHelper2 {
    public static AccessibilityNodeInfo.AccessibilityAction pressAndHoldAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
    }
}
