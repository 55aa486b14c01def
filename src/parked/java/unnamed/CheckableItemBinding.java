package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckableItemBinding implements jo3 {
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

    /**
     * Looks up three child views in order. The first one missing throws NullPointerException
     * naming that ID's resource name.
     */
    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so the message names the view that was missing.
        int id = 2131362236;
        CheckBox carHealth = (CheckBox) tY2.D(2131362236, rootView);
        if (carHealth != null) {
            id = 2131362237;
            TextView menuItem = (TextView) tY2.D(2131362237, rootView);
            if (menuItem != null) {
                id = 2131362239;
                TextView settings = (TextView) tY2.D(2131362239, rootView);
                if (settings != null) {
                    // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
                    return new CheckableItemBinding((ConstraintLayout) rootView, carHealth, menuItem, settings);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller has to add the root to a
        // container.
        return bind(inflater.inflate(2131558524, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        throw null;
    }
}
