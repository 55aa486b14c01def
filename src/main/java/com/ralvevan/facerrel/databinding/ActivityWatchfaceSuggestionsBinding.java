/*
 * Binds the suggestions activity's layout, whose root FrameLayout is itself the fragment
 * container. bind looks up no child views, so it never throws a missing-view exception; it only
 * needs the root to be a FrameLayout.
 */
package com.ralvevan.facerrel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for activity_watchface_suggestions: the container that the suggestions fragment
 * goes into.
 */
public final class ActivityWatchfaceSuggestionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityWatchfaceSuggestionsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Both fields refer to the same view object, so code that uses fragmentContainer acts on
        // the root.
        this.fragmentContainer = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWatchfaceSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_watchface_suggestions, null, false));
    }

    @NonNull
    public static ActivityWatchfaceSuggestionsBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new ActivityWatchfaceSuggestionsBinding((FrameLayout) rootView);
    }
}
