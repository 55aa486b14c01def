/*
 * Gives typed access to the feature_flag layout's list and apply button. The inflate overloads
 * build the view tree and hand it to bind, which looks up both views by id and wraps them with the
 * root, so callers use the fields instead of searching the tree. bind throws when either view is
 * absent, so every binding it returns holds both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/**
 * View binding for feature_flag: the list of feature flags and the button that applies the changes.
 */
public final class FeatureFlagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView featureList;
    @NonNull
    public final Button continueButton;

    private FeatureFlagBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView featureList,
                               @NonNull Button continueButton) {
        this.rootView = rootView;
        this.featureList = featureList;
        this.continueButton = continueButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureFlagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The view is inflated detached, so the parent only supplies layout params, and it is
        // added to the parent afterwards only when asked.
        View root = inflater.inflate(R.layout.feature_flag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureFlagBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that the exception names the first view that was not
        // found.
        int id = R.id.featureList;
        RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
        if (featureList != null) {
            id = R.id.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton != null) {
                // bind expects the root view to be a LinearLayout; any other root fails this cast.
                return new FeatureFlagBinding((LinearLayout) rootView, featureList, continueButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
