package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarAccessibilityDelegate extends AccessibilityDelegateWrapper {

    /**
     * The Snackbar instance wrapped by this delegate.
     */
    public final BaseTransientBottomBar snackbar;

    /**
     * Constructor for the delegate.
     *
     * @param snackbar The Snackbar to which this delegate should be attached.
     */
    public SnackbarAccessibilityDelegate(BaseTransientBottomBar snackbar) {
        super ();
        this.snackbar = snackbar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper
                                                        accessibilityNodeInfoWrapper) {
        // The platform delegate fills the node first. The dismiss action and flag are then added
        // on top.
        this.platformDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoWrapper.info);
        // 1048576 is the dismiss action id
        accessibilityNodeInfoWrapper.addAction(1048576);
        accessibilityNodeInfoWrapper.info.setDismissable(true);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Must stay equal to the id passed to addAction above. That action is reported as
        // consumed; any other id falls through to the default handling.
        if (i == 1048576) {
            this.snackbar.b();
            return true;
        }
        return super.performAccessibilityAction(view, i, bundle);
    }
}
