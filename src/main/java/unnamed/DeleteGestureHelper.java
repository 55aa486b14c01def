/*
 * Returns the Class object of the platform's DeleteGesture input-method gesture type.
 */
package unnamed;

import android.view.inputmethod.DeleteGesture;

public final class DeleteGestureHelper {
    public static Class getDeleteGestureClass() {
        return DeleteGesture.class;
    }
}
