/*
 * Binds the views of one checkable row layout. bind looks up the checkbox and the two text views
 * under a given root. inflate creates that layout and passes its root to bind. The binding keeps
 * the root and the three child views as final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/**
 * View binding for checkable_item: a checkbox with a primary and a secondary line of text (one
 * feature flag row of FeatureFlagAdapter).
 */
public final class CheckableItemBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    public CheckableItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // below names the missing view. The lookups run in the order check_box, primaryText,
        // secondaryText and stop at the first one that is absent.
        int id = R.id.check_box;
        CheckBox carHealth = ViewBindings.findChildViewById(rootView, id);
        if (carHealth != null) {
            id = R.id.primaryText;
            TextView menuItem = ViewBindings.findChildViewById(rootView, id);
            if (menuItem != null) {
                id = R.id.secondaryText;
                TextView settings = ViewBindings.findChildViewById(rootView, id);
                if (settings != null) {
                    // The root is cast to ConstraintLayout, so a root of any other type throws
                    // ClassCastException even when all three children are found.
                    return new CheckableItemBinding((ConstraintLayout) rootView, carHealth, menuItem, settings);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the row gets no layout params from a
        // parent and is not added to any view group here.
        return bind(inflater.inflate(R.layout.checkable_item, null, false));
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
