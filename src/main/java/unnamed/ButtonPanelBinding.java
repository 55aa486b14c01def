/*
 * Holds typed references to a constraint-layout panel and its two buttons. inflate builds the
 * header layout with no parent and passes the root to bind. bind looks up a guideline, then the
 * two buttons, by id and in that order. The guideline is checked but not kept. The first missing
 * view makes bind throw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton firstButton;
    @NonNull
    public final AppCompatButton secondButton;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ButtonPanelBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull AppCompatButton firstButton,
                              @NonNull AppCompatButton secondButton)
    {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_top_charts_header, null, false);
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View view) {
        // id always holds the view currently being looked up, so the exception names the first one
        // missing. For example, with the guideline present but no topChartsFreeButton, the message
        // names topChartsFreeButton.
        int id = R.id.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
        if (guideline != null) {
            id = R.id.topChartsFreeButton;
            AppCompatButton firstButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.topChartsFreeButton);
            if (firstButton != null) {
                id = R.id.topChartsPremiumButton;
                AppCompatButton secondButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.topChartsPremiumButton);
                if (secondButton != null) {
                    // The cast requires the root view to be a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new ButtonPanelBinding((ConstraintLayout) view, firstButton, secondButton);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
