/*
 * Binds the top-charts fragment's layout. inflate builds fragment_top_charts and can add it to a
 * parent. bind finds the chart list, its pull-to-refresh layout and the error ComposeView by ID,
 * in a chain that records the ID being sought. A binding is returned only when all three exist;
 * otherwise the exception names the first one missing.
 */
package com.ralvevan.facerrel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvevan.facerrel.R;

/**
 * View binding for fragment_top_charts: the chart list under its pull-to-refresh layout, and the
 * Compose view that shows a load failure.
 */
public final class FragmentTopChartsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView topChartsRecyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The ComposeView is found under R.id.topChartsErrorView, and the refresh layout under
     * R.id.topChartsSwipeRefreshLayout, so these field names differ from their layout IDs.
     */
    @NonNull
    public final ComposeView composeView;

    private FragmentTopChartsBinding(@NonNull FrameLayout rootView,
                                     @NonNull RecyclerView topChartsRecyclerView,
                                     @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                     @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.topChartsRecyclerView = topChartsRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopChartsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTopChartsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false even when attaching is requested. The
        // parent supplies LayoutParams for the root, and the explicit addView below does the
        // attaching.
        View root = inflater.inflate(R.layout.fragment_top_charts, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTopChartsBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. For example, if the list is found but the refresh
        // layout is not, the chain falls through with id equal to
        // R.id.topChartsSwipeRefreshLayout, and that name goes into the exception.
        int id = R.id.topChartsRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.topChartsSwipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout != null) {
                id = R.id.topChartsErrorView;
                ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
                if (composeView != null) {
                    // The root cast needs fragment_top_charts's top element to be a FrameLayout.
                    return new FragmentTopChartsBinding((FrameLayout) rootView, recyclerView,
                            swipeRefreshLayout, composeView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
