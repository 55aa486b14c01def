/*
 * Wraps the watchface suggestions layout: a FrameLayout root holding one ComposeView that is found
 * by id. inflate creates the root detached and hands it to bind. bind checks that the child exists
 * before it builds the binding, and callers then set their content on
 * watchfaceSuggestionsComposeView.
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

/**
 * View binding for fragment_watchface_suggestions: the Compose view that shows the suggestions.
 */
public final class FragmentWatchfaceSuggestionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ComposeView watchfaceSuggestionsComposeView;

    private FragmentWatchfaceSuggestionsBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.watchfaceSuggestionsComposeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWatchfaceSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_watchface_suggestions, null, false));
    }

    @NonNull
    public static FragmentWatchfaceSuggestionsBinding bind(@NonNull View rootView) {
        // findChildViewById searches below the root, so a layout without this id yields null and
        // the binding is never built.
        ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.watchfaceSuggestionsComposeView);
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.watchfaceSuggestionsComposeView)));
        }
        // The root must be a FrameLayout, otherwise this cast throws.
        return new FragmentWatchfaceSuggestionsBinding((FrameLayout) rootView, composeView);
    }
}
