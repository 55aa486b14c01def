package com.ralvevan.facerrel.ui.views.navigationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvevan.facerrel.R;

import unnamed.NavigationListener;
import unnamed.NavigationListenerHost;
import unnamed.NavigationListenerReceiver;
import unnamed.NavigationListenerRegistry;
import unnamed.NavigationListeners;

/**
 * Custom view that can house navigational elements.
 *
 */
public class NavigationView extends FrameLayout implements NavigationListenerHost {

    /**
     * Delegate for listener management.
     */
    public final NavigationListenerHost delegate = new NavigationListenerRegistry();

    /**
     * Mode for display:
     *
     * CORE: Account options are shown.
     * INDIVIDUAL: Account options are hidden.
     */
    public enum Mode {
        CORE,
        INDIVIDUAL
    }

    /**
     * Header section.
     */
    public HeaderSection headerSection;

    public NavigationView(Context context) {
        super(context);
        init(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Initializes the view.
     * @param context Context to use for configuration.
     */
    public final void init(Context context) {
        // Inflate the view.
        System.currentTimeMillis();
        inflate(getContext(), 2131558586, this);
        System.currentTimeMillis();

        // Configure views.
        this.headerSection = (HeaderSection) findViewById(R.id.nav_header_section);

        // Runs after inflation so the listener derived from the context also reaches the inflated
        // children.
        addNavigationListener(NavigationListeners.fromContext(context));
    }

    /**
     * Dispatches the passed listener to all discovered children
     * that implement the NavigationListenerReceiver interface.
     *
     * @param viewGroup ViewGroup to recursively search.
     * @param listener Listener to dispatch.
     * @param add Whether to add the listener; otherwise it is removed.
     */
    public final void dispatchToChildren(ViewGroup viewGroup, NavigationListener listener, boolean add) {
        // The search is depth-first and stops at each receiver, so a receiver nested inside
        // another receiver is never reached.
        for (int i=0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof NavigationListenerReceiver) {
                if (add) {
                    ((NavigationListenerReceiver)child).addNavigationListener(listener);
                } else {
                    ((NavigationListenerReceiver)child).removeNavigationListener(listener);
                }
            } else if (child instanceof ViewGroup) {
                dispatchToChildren((ViewGroup) child, listener, add);
            }
        }
    }

    @Override
    public boolean removeNavigationListener(NavigationListener listener) {
        // The result reflects only this view's delegate. Children are updated regardless, and
        // their results are ignored.
        boolean canRemove = delegate.removeNavigationListener(listener);
        dispatchToChildren(this, listener, false);
        return canRemove;
    }

    @Override
    public boolean addNavigationListener(NavigationListener listener) {
        boolean canAdd = delegate.addNavigationListener(listener);
        dispatchToChildren(this, listener, true);
        return canAdd;
    }

    /**
     * Here mode is a View visibility constant passed straight to the header.
     */
    private void setMode(int mode) {
        if (headerSection != null) {
            headerSection.setAccountOptionsVisibility(mode);
        }
    }

    public void setMode(Mode mode) {
        // CORE shows the account options and INDIVIDUAL hides them with GONE, so they take no
        // space. A null mode throws NullPointerException from the switch.
        switch (mode) {
            case CORE:
                setMode(View.VISIBLE);
                break;
            case INDIVIDUAL:
                setMode(View.GONE);
                break;
        }
    }
}
