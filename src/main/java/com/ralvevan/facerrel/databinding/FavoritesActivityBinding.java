/*
 * Binds the favourites screen. inflate builds favorites_activity without a parent, and bind wraps
 * its root FrameLayout. The constructor then finds the list, the open button, the progress bar and
 * the error text by calling findViewById on the root, which searches the whole view tree below it.
 */
package com.ralvevan.facerrel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralvevan.facerrel.R;

/**
 * View binding for favorites_activity: the watch's favourite faces, their loading and error
 * states, and the button that opens the app's explore screen.
 */
public final class FavoritesActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView favoritesRecyclerView;
    @NonNull
    public final Button openFacerButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView errorTextView;

    private FavoritesActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // findViewById returns the first view in the root's tree that has the ID, so each of these
        // IDs must be unique within favorites_activity.
        this.favoritesRecyclerView = rootView.findViewById(R.id.favorites_recycler_view);
        this.openFacerButton = rootView.findViewById(R.id.open_facer_button);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.errorTextView = rootView.findViewById(R.id.error_text_view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoritesActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is returned unattached for the caller to attach.
        return bind(inflater.inflate(R.layout.favorites_activity, null, false));
    }

    @NonNull
    public static FavoritesActivityBinding bind(@NonNull View rootView) {
        // The cast needs favorites_activity's top element to be a FrameLayout.
        return new FavoritesActivityBinding((FrameLayout) rootView);
    }
}
