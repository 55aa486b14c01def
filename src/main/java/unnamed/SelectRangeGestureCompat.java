/*
 * Casts a handwriting gesture object to SelectRangeGesture; any other object type throws
 * ClassCastException.
 */
package unnamed;

import android.view.inputmethod.SelectRangeGesture;

public final class SelectRangeGestureCompat {

    public static SelectRangeGesture asSelectRangeGesture(Object handwritingGesture) {
        return (SelectRangeGesture) handwritingGesture;
    }

}
