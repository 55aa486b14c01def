/*
 * Binds the environment-selection screen. inflate builds activity_environment_selection, and bind
 * looks up every required child by ID, returning a binding only when all are found. The lookups
 * run in a fixed nested order that records the ID being sought, so the exception names the first
 * view that is missing. The root must be a LinearLayout.
 */
package com.ralvevan.facerrel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.ralvevan.facerrel.R;

/**
 * View binding for activity_environment_selection: the environment chips, the custom host field
 * with its error label, the pre-live switch and the continue button.
 */
public final class ActivityEnvironmentSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final LinearLayout customGroup;
    @NonNull
    public final EditText customEnvironmentEditText;
    @NonNull
    public final TextView customErrorLabel;
    @NonNull
    public final SwitchCompat preLiveSwitch;
    @NonNull
    public final Button applyButton;

    /**
     * The constructor is private, so bind is the only way to make a binding, and bind passes only
     * views it has found.
     */
    private ActivityEnvironmentSelectionBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGroup,
                                                @NonNull LinearLayout customGroup,
                                                @NonNull EditText customEnvironmentEditText,
                                                @NonNull TextView customErrorLabel,
                                                @NonNull SwitchCompat preLiveSwitch, @NonNull Button applyButton) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.customGroup = customGroup;
        this.customEnvironmentEditText = customEnvironmentEditText;
        this.customErrorLabel = customErrorLabel;
        this.preLiveSwitch = preLiveSwitch;
        this.applyButton = applyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEnvironmentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEnvironmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false even when attachToParent is true. The
        // parent still supplies LayoutParams for the root, but the explicit addView below does the
        // attaching, so bind runs on a view that is already in the parent.
        View root = inflater.inflate(R.layout.activity_environment_selection, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEnvironmentSelectionBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failed lookup it holds the ID of the
        // view that was not found. For example, if the chips and the custom group are found but
        // the edit text is not, the chain falls through with id equal to
        // R.id.customEnvironmentEditText, and the throw reports that name.
        int id = R.id.chipGroup;
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
        if (chipGroup != null) {
            id = R.id.customGroup;
            LinearLayout customGroup = ViewBindings.findChildViewById(rootView, id);
            if (customGroup != null) {
                id = R.id.customEnvironmentEditText;
                EditText customEnvironmentEditText = ViewBindings.findChildViewById(rootView, id);
                if (customEnvironmentEditText != null) {
                    id = R.id.customErrorLabel;
                    TextView customErrorLabel = ViewBindings.findChildViewById(rootView, id);
                    if (customErrorLabel != null) {
                        id = R.id.preLiveSwitch;
                        SwitchCompat preLiveSwitch = ViewBindings.findChildViewById(rootView, id);
                        if (preLiveSwitch != null) {
                            id = R.id.applyButton;
                            Button applyButton = ViewBindings.findChildViewById(rootView, id);
                            if (applyButton != null) {
                                // The root cast needs the layout's top element to be a
                                // LinearLayout.
                                return new ActivityEnvironmentSelectionBinding((LinearLayout) rootView, chipGroup,
                                        customGroup, customEnvironmentEditText, customErrorLabel, preLiveSwitch,
                                        applyButton);
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup in the chain ends here; getResourceName turns the int ID into its
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
