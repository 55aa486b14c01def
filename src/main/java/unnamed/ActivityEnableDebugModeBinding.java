/*
 * Inflates or wraps the debug-mode layout and keeps its three required children, the passphrase
 * field, the error line and the button, as final fields. Both inflate overloads end in bind, which
 * checks each child in turn and throws NullPointerException naming the first missing one, so no
 * binding is built with a null child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/**
 * View binding for activity_enable_debug_mode: the passphrase field, the wrong-passphrase line and
 * the button that checks the passphrase.
 */
public final class ActivityEnableDebugModeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText passphraseEdittext;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final Button enableDebugModeIcon;

    private ActivityEnableDebugModeBinding(@NonNull LinearLayout rootView, @NonNull EditText passphraseEdittext,
                                           @NonNull TextView errorView, @NonNull Button enableDebugModeIcon) {
        this.rootView = rootView;
        this.passphraseEdittext = passphraseEdittext;
        this.errorView = errorView;
        this.enableDebugModeIcon = enableDebugModeIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEnableDebugModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEnableDebugModeBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that it still gets the parent's layout params, and it
        // is added by hand below; attachToParent true needs a non-null parent, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.activity_enable_debug_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEnableDebugModeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that a failed lookup is named in the exception;
        // for example, a layout without errorView reports that id and not the passphrase field's.
        int id = R.id.passphrase_edittext;
        EditText passphraseEdittext = ViewBindings.findChildViewById(rootView, id);
        if (passphraseEdittext != null) {
            id = R.id.errorView;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView != null) {
                id = R.id.enableDebugModeIcon;
                Button enableDebugModeIcon = ViewBindings.findChildViewById(rootView, id);
                if (enableDebugModeIcon != null) {
                    // The root is cast to LinearLayout, so a layout with another root type throws
                    // ClassCastException here.
                    return new ActivityEnableDebugModeBinding((LinearLayout) rootView, passphraseEdittext, errorView,
                            enableDebugModeIcon);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
