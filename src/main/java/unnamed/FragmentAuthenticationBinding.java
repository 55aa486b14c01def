/*
 * Inflates the authentication layout and returns its root together with the Compose view found
 * inside it. Callers set the form's content on that Compose view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.ralvevan.facerrel.R;

/** View binding for R.layout.fragment_authentication: the Compose view of the form. */
public final class FragmentAuthenticationBinding {

    @NonNull
    public final View root;

    @NonNull
    public final ComposeView authenticationComposeView;

    private FragmentAuthenticationBinding(@NonNull View root, @NonNull ComposeView composeView) {
        this.root = root;
        this.authenticationComposeView = composeView;
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root comes back detached, and the layout params in
        // its XML are not resolved against any container.
        View view = inflater.inflate(R.layout.fragment_authentication, null, false);
        return new FragmentAuthenticationBinding(view, view.findViewById(R.id.authentication_compose_view));
    }
}
