/*
 * Wraps the notifications_fragment layout. inflate builds the view tree with no parent and hands
 * it to bind. bind looks up the Compose view by id and keeps it together with the root
 * FrameLayout. If the child is missing, bind throws a NullPointerException naming the id, so a bad
 * layout shows up at binding time rather than at first use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/** View binding for notifications_fragment: the Compose view that draws the notification feed. */
public final class NotificationsFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ComposeView notificationComposeView;

    private NotificationsFragmentBinding(@NonNull FrameLayout rootView, @NonNull ComposeView notificationComposeView) {
        this.rootView = rootView;
        this.notificationComposeView = notificationComposeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the caller adds getRoot to its own container.
        return bind(inflater.inflate(R.layout.notifications_fragment, null, false));
    }

    @NonNull
    public static NotificationsFragmentBinding bind(@NonNull View rootView) {
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.notificationComposeView);
        if (composeView == null) {
            // The resource name of the id is put in the message, to show which view the layout
            // lacks.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notificationComposeView));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root throws
        // ClassCastException.
        return new NotificationsFragmentBinding((FrameLayout) rootView, composeView);
    }
}
