package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevan.facerrel.R;

import unnamed.EdgeToEdgeHelper;

public class SimpleToolbarActivity extends AppCompatActivity {

    // Toolbar used for most menu display needs
    public Toolbar toolbar;

    // General container for use within conformed layout types.
    public ViewGroup container;

    public View   placeholderView;


    /**
     * Looks in the content container first and falls back to the whole window; returns null while
     * the container is unset, which is why onCreate calls super.findViewById before the container
     * exists.
     */
    @Override
    public final View findViewById(int id) {
        if (container != null && container.findViewById(id) != null) {
            return container.findViewById(id);
        } else if (container != null) {
            Log.w(
                    NavigationViewActivity.class.getSimpleName(),
                    "Couldn't find view " + id + ". Trying to super() it."
            );
            return super.findViewById(id);
        } else {
            Log.e(
                    NavigationViewActivity.class.getSimpleName(),
                    "Container null when calling findViewById(int id)... returning null"
            );
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly because this class's setContentView inflates into the container,
        // which has not been found yet.
        super.setContentView(R.layout.activity_minimal_top_toolbar);

        // Set up standard Toolbar
        this.toolbar = (Toolbar) super.findViewById(R.id.toolbar);
        this.container = (ViewGroup) super.findViewById(R.id.container);
        this.placeholderView = (View) super.findViewById(R.id.placeholder);

        // After the container is found: this class's findViewById finds nothing before that.
        EdgeToEdgeHelper.apply(this);

        // Installs the toolbar as the action bar; the theme must not provide one.
        setSupportActionBar(this.toolbar);

        ContentLayer layer = ContentLayer.UNDERLAY;
        if (this.placeholderView != null) {
            this.placeholderView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates into the container instead of replacing the window content, so it must be called
     * after onCreate has found the container; before that it only logs.
     */
    @Override
    public final void setContentView(int layoutResID) {
        // If the container is not null, inflate the target layout and add it there. Otherwise, make a log message.
        if (container != null) {
            this.getLayoutInflater().inflate(layoutResID, container, true);
        } else {
            Log.e(
                    NavigationViewActivity.class.getSimpleName(),
                    "setContentView() called with: layoutResID = [" + layoutResID + "] == null, cannot inflate!"
            );
        }
    }

    public enum ContentLayer {
        UNDERLAY, STACK
    }


}
