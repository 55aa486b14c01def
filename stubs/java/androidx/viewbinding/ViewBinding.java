/*
 * Stand-in for androidx.viewbinding:viewbinding (not served here): the interface that the app's
 * view-binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
