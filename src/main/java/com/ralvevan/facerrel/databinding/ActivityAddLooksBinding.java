/*
 * Binds the add-Looks activity's layout. inflate builds activity_add_looks without a parent and
 * passes the root to bind, which looks up the fragment container and throws if it is missing. A
 * binding therefore always holds both views.
 */
package com.ralvevan.facerrel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/** View binding for activity_add_looks: the container that holds the new-Look fragment. */
public final class ActivityAddLooksBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityAddLooksBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddLooksBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root comes back unattached, so the caller must attach getRoot()
        // itself.
        return bind(inflater.inflate(R.layout.activity_add_looks, null, false));
    }

    @NonNull
    public static ActivityAddLooksBinding bind(@NonNull View rootView) {
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
        if (container == null) {
            // Naming the ID by its resource name shows which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragmentContainer));
        }
        // The cast needs the layout's top element to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new ActivityAddLooksBinding((FrameLayout) rootView, container);
    }
}
