package com.ralvevan.facerrel.ui.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.toolbar.ComponentToolbar;

import java.util.ArrayList;

import unnamed.AccountManager;
import unnamed.ActivitySourceProvider;
import unnamed.BottomNavHost;
import unnamed.DisplayUtils;
import unnamed.EdgeToEdgeHelper;
import unnamed.RecyclerAdapterItem;
import unnamed.ToolbarHost;

/**
 * Abstract activity implementation which uses a {@link ComponentToolbar} to provide
 * Facer navigation features to its implementations.
 */
public abstract class ComponentToolbarActivity extends AppCompatActivity implements BottomNavHost, ToolbarHost {

    // Some implementations of {@link ComponentToolbarActivity} have the ability to display a "Pro" badge
    public ImageView proBadgeView;

    // The ComponentToolbar to use for displaying in the action-bar space
    // NOTE: the member may be null before the first call to onPostCreate()
    public ComponentToolbar toolbar;

    // Dispatched AsyncTasks, cancelled in onStop()
    public final ArrayList<AsyncTask> pendingTasks;

    /**
     * Default constructor.
     */
    public ComponentToolbarActivity() {
        super();
        toolbar = null;
        pendingTasks = new ArrayList<AsyncTask>();
    }

    @Override
    public final void setComponentProvider(ActivitySourceProvider provider) {

        // Extract the toolbar from the UI tree
        ComponentToolbar toolbar = this.getToolbar();
        if (toolbar != null) {

            // Let the provider supply the toolbar's components
            toolbar.setComponentProvider(this, provider);
        }
    }

    @Override
    public final void updatePlusBadge() {

        // Hook up the Facer+ badge behavior
        if (proBadgeView != null) {
            if (AccountManager.current().isAllAccess()) {
                // The all-access badge takes precedence over the premium badge.
                proBadgeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_allaccess_badge));
            } else {
                proBadgeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_facer_premium_badge));
            }
            // The badge ends up hidden whichever drawable was chosen.
            proBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setToolbarTitle(String title) {
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    /**
     * Sends a screen view of this screen to the app tracker, its label (e.g. a search query) after the screen's name.
     */
    public void trackActivity(String label) {
        String name = getClass().getSimpleName();
        Tracker tracker = App.getInstance().getTracker(App.TrackerName.APP_TRACKER);
        tracker.setScreenName(label == null || label.isEmpty() ? name : name + ": " + label);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public final void updateElevation() {

        // Ensure that the toolbar provides elevation
        View toolbar = this.getToolbar();
        if (toolbar != null) {
            // The elevation is given as 4 dp and converted to pixels for this display.
            toolbar.setElevation(DisplayUtils.dpToPx(this, 4));
        }
    }

    @Override
    public final void invalidate() {
        if (this.getToolbar() != null) {
            // Invalidation is skipped until a toolbar exists, since the menu is built from the
            // toolbar's components.
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Fill the toolbar menu from its components
        ComponentToolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            // Menu building holds the toolbar's lock, so two builds for the same toolbar do not
            // interleave.
            synchronized (toolbar) {
                if (toolbar.componentMenu == null) {
                    // The component menu resource is inflated only on the first build. Later
                    // builds reuse the menu already stored on the toolbar.
                    toolbar.inflateMenu(R.menu.component_menu);
                }
                Menu toolbarMenu = toolbar.getMenu();
                if (toolbarMenu != null) {
                    toolbar.componentMenu = toolbarMenu;
                    // With no components, every menu item is hidden in the else branch below.
                    if (!toolbar.components.isEmpty()) {

                        // Bind each menu item to the first component handling it, hide the rest
                        ArrayList<RecyclerAdapterItem> bound = new ArrayList<RecyclerAdapterItem>();
                        // Each menu item goes to the first component whose handlesItem accepts its
                        // id. A component matched by several items is added to bound once per
                        // match.
                        for (int i = 0; i < toolbar.componentMenu.size(); i++) {
                            MenuItem item = toolbar.componentMenu.getItem(i);
                            boolean matched = false;
                            for (RecyclerAdapterItem component : (ArrayList<RecyclerAdapterItem>) toolbar.components) {
                                if (component.isMenuItemId(item.getItemId())) {
                                    component.updateMenuItem(item);
                                    bound.add(component);
                                    matched = true;
                                    break;
                                }
                            }
                            if (!matched) {
                                // Unclaimed items are hidden rather than removed, so they remain
                                // in the menu for later builds.
                                item.setVisible(false);
                            }
                        }

                        // Create menu items for components without one
                        MenuInflater inflater = new MenuInflater(toolbar.getContext());
                        // Components that claimed no item from the resource get their own item
                        // created in the toolbar menu and bound to it.
                        for (RecyclerAdapterItem component : (ArrayList<RecyclerAdapterItem>) toolbar.components) {
                            if (!bound.contains(component)) {
                                component.updateMenuItem(component.addMenuItem(inflater, toolbar.getMenu()));
                            }
                        }
                    } else {
                        for (int i = 0; i < toolbar.componentMenu.size(); i++) {
                            MenuItem item = toolbar.componentMenu.getItem(i);
                            if (item != null) {
                                item.setVisible(false);
                            }
                        }
                    }
                }
            }
        }

        // Return as normal
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Make sure the component has been initialized
        ComponentToolbar toolbar = this.getToolbar();

        // Safety
        if (toolbar != null) {

            // Dispatch the event to the toolbar's components
            boolean handled = false;
            if (item != null) {
                ArrayList components = toolbar.components;
                if (components != null && !components.isEmpty()) {
                    // Every component that handles the id receives the event, not just the first
                    // one. The item counts as handled if any of them returns true. A copy is
                    // walked: a handler may hand the toolbar new components (a sort change).
                    for (RecyclerAdapterItem component : new ArrayList<RecyclerAdapterItem>(components)) {
                        if (component.isMenuItemId(item.getItemId())) {
                            handled |= component.onItemSelected(item);
                        }
                    }
                }
            }

            // If the event was handled, make sure the menu is updated
            if (handled) {
                // A handled event rebuilds the menu so bound items can reflect the changed state.
                invalidateOptionsMenu();
            }

            // If the toolbar successfully handled the click, return true
            if (handled) {
                return true;
            }
        }

        // If the action wasn't fully handled here, then pass this responsibility on to subclasses
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Hook up edge-to-edge functionality
        EdgeToEdgeHelper.apply(this);

        // Attempt to configure the toolbar
        View findView = super.findViewById(R.id.facer_toolbar);
        // Only a ComponentToolbar found under facer_toolbar is adopted. Any other view type leaves
        // the support action bar and badge unconfigured.
        if ((findView != null) && (findView instanceof ComponentToolbar)) {

            // Attempt to store the main toolbar
            if (this.toolbar == null) {
                // A toolbar already cached by an earlier getToolbar call is kept.
                this.toolbar = (ComponentToolbar) findView;
            }

            // Configure the toolbar on this activity's window
            this.getDelegate().setSupportActionBar(this.toolbar);

            // If necessary, ensure that the action bar shows a back button
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }

            // Look up the Facer+ badge View
            proBadgeView = (ImageView) super.findViewById(R.id.action_bar_pro_badge);
            if (proBadgeView != null) {
                // The badge starts hidden, and updatePlusBadge also leaves it hidden.
                proBadgeView.setVisibility(View.GONE);
            }
        }

        // Forward the event to subclasses
        this.onToolbarReady();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Make sure to cancel any AsyncTasks
        for (AsyncTask task : this.pendingTasks) {
            // Tasks already cancelled are skipped. cancel(true) allows a running doInBackground to
            // be interrupted.
            if ((task != null) && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Method for obtaining a reference to the main {@link ComponentToolbar} hosted by this {@link ComponentToolbarActivity}.
     *
     * @return A candidate reference to the ComponentToolbar, or null if the toolbar hasn't been found.
     */
    public final ComponentToolbar getToolbar() {

        // Initialize the toolbar, if necessary
        if (toolbar == null) {

            // The lookup is repeated on each call until a ComponentToolbar is found. After that,
            // the cached field is returned.
            View findView = super.findViewById(R.id.facer_toolbar);
            if ((findView != null) && (findView instanceof ComponentToolbar)) {
                toolbar = (ComponentToolbar) findView;
            }
        }

        // Return the member
        return toolbar;
    }

    /**
     * Method to programmatically hide the {@link ComponentToolbar} managed by this {@link ComponentToolbarActivity}.
     */
    public final void hideToolbar() {

        // Attempt to hide the current toolbar
        View toolbar = super.findViewById(R.id.facer_toolbar);
        // hideToolbar and showToolbar look the view up directly. They therefore work before the
        // toolbar field is set, and for any view type with this id.
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Method to programmatically show the {@link ComponentToolbar} managed by this {@link ComponentToolbarActivity}.
     */
    public final void showToolbar() {

        // Attempt to show the current toolbar
        View toolbar = super.findViewById(R.id.facer_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method for notifying implementations that the toolbar has been configured.
     */
    public abstract void onToolbarReady();
}
