/*
 * Inflates the authentication layout with no parent and casts its root to a FrameLayout; root and
 * getRoot give that same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;

/** View binding for R.layout.activity_authentication: the frame that holds AuthenticationFragment. */
public final class ActivityAuthenticationBinding {

    @NonNull
    public final FrameLayout root;

    private ActivityAuthenticationBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        // A layout whose root is not a FrameLayout fails the cast below with ClassCastException.
        View view = inflater.inflate(R.layout.activity_authentication, null, false);
        return new ActivityAuthenticationBinding((FrameLayout) view);
    }
}
