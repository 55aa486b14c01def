package com.ralvevan.facerrel.ui.views.bottomnavbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import unnamed.FeatureToggle;
import unnamed.GetUserAppStateUseCase;
import unnamed.FeatureFlags;
import unnamed.AccountManager;
import unnamed.PrefsUtils;
import org.koin.java.KoinJavaComponent;
import unnamed.SetupLayoutListener;
import unnamed.TabEvent;
import unnamed.TabHolder;
import unnamed.TabListener;
import unnamed.TabSelectable;

/**
 * A bottom navigation bar holding BottomNavBarItems; tracks tab selection and item badges.
 */
public class BottomNavBar extends LinearLayout implements TabSelectable {

    /* Static values. */
    public static final int DEFAULT_VALUE = 0;

    /* Tab selector. */
    public final TabHolder tabSelector = new TabHolder();

    /* Other variables. */
    public final ArrayList<BottomNavBarItem> barItems = new ArrayList<BottomNavBarItem>();
    public View contentView;
    public int accentColor;
    public int selectedIndex = 0;
    /**
     * The premium tab stays hidden until setPremiumTabVisibility(true) is called, and even then
     * only for users without active premium status.
     */
    public boolean premiumTabVisible = false;

    public BottomNavBar(Context context) {
        super(context);
        setupViews();
    }

    public void setVisible(boolean visible) {
    }

    public BottomNavBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /* Fetch color attribute. */
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNavBar, 0, 0);
        try {
            // Index 0 is the first attribute of the BottomNavBar styleable. If it is absent,
            // R.color.accent is used.
            accentColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.accent));
        } finally {
            // Recycling in finally returns the TypedArray even if reading the color throws.
            a.recycle();
        }

        /* Perform view setup. */
        setupViews();
    }

    /**
     * Initialize or re-initialize this item's layout.
     */
    public final void setupViews() {
        /* Perform inflation of this class's XML layout. */
        System.currentTimeMillis();
        // Inflating with this as root attaches the layout's views as children of the bar, which
        // setBarItems(this) then walks.
        contentView = View.inflate(getContext(), R.layout.view_bottom_nav_bar, this);
        System.currentTimeMillis();

        // This also covers the one-argument constructor, which never reads attributes. Because 0
        // is itself a color value (fully transparent), a transparent accent is replaced by the
        // default.
        if(accentColor == DEFAULT_VALUE) {
            accentColor = ContextCompat.getColor(getContext(), R.color.accent);
        }

        /* Toggle the visibility of the looks tab based on the feature flag. */
        if (FeatureFlags.isEnabled(FeatureToggle.IsLooksEnabled.INSTANCE)) {
            // The layout must contain a BottomNavBarItem with this id whatever the flag says, or
            // the cast fails.
            BottomNavBarItem looks = ((BottomNavBarItem) contentView.findViewById(R.id.bottomNavBarItemLooks));
            looks.setVisibility(VISIBLE);

            /* Determine whether we should display the unviewed looks banner. */
            PrefsUtils prefs = KoinJavaComponent.<GetUserAppStateUseCase>get(GetUserAppStateUseCase.class).getUserAppState();
            if (!prefs.getBoolean("didUserSeeLooksFeature")) {
                // A value of -1 gives an empty badge text. Passing true makes the badge visible
                // and bouncing until the preference is set.
                looks.showBadge(-1, true);
            }
        } else {
            View looks = contentView.findViewById(R.id.bottomNavBarItemLooks);
            looks.setVisibility(GONE);
        }

        /* Update other tab states. */
        updatePremiumTabVisibility();

        /* Add tab items and watcher. */
        setBarItems(this);

        /* Check for view changes. We trigger the initial selection when we can guarantee that the view is already
        measured (which is only possible after global layout has been measured). */
        if (this.barItems.size() > 0) {
            BottomNavBarItem initial = this.barItems.get(0);
            ViewTreeObserver viewTreeObserver = initial.getViewTreeObserver();
            // The first item is selected only once layout has measured it.
            viewTreeObserver.addOnGlobalLayoutListener(new SetupLayoutListener(this, BottomNavBar.this.barItems.get(0)));
        }
    }

    /**
     * Recursively update bar items.
     * @param parent A parent ViewGroup containing BottomNavBarItems.
     */
    private void setBarItems(ViewGroup parent) {
        /* Populate bar items with all child views. */
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            // Items are not searched for nested items. Any other ViewGroup is searched
            // depth-first, so list order matches the XML order.
            if (child instanceof BottomNavBarItem) {
                ((BottomNavBarItem) child).setAccentColor(accentColor);
                this.barItems.add((BottomNavBarItem) child);
            } else if (child instanceof ViewGroup) {
                setBarItems((ViewGroup) child);
            }
        }
    }

    /**
     * Scan this bar for the item whose tag matches the given item's tag; no item state is changed.
     */
    private void setSelectedItem(BottomNavBarItem item) {
        for (BottomNavBarItem other : this.barItems) {
            String otherTag = (String) other.getTag();
            if (otherTag != null && otherTag.equals(item.getTag())) {
                break;
            }
        }
    }

    /**
     * Show the premium tab only when it was requested and the user has no active premium status; hide it otherwise.
     */
    public final void updatePremiumTabVisibility() {
        // The tab is shown only when it was requested and premium is not active. Every other case
        // falls through to GONE.
        if(!AccountManager.current().isActive() && premiumTabVisible) {
            contentView.findViewById(R.id.bottomNavBarItemGoPremium).setVisibility(VISIBLE);
            return;
        }
        contentView.findViewById(R.id.bottomNavBarItemGoPremium).setVisibility(GONE);
    }

    /**
     * Toggle the visibility of the premium tab.
     * @param visible Whether or not the tab should be visible.
     */
    public void setPremiumTabVisibility(boolean visible) {
        premiumTabVisible = visible;
        updatePremiumTabVisibility();
    }

    /* Registration methods. */

    public final boolean attach(TabListener listener) {
        if (listener == null) {
            return false;
        }

        boolean changedListener = false;
        // The return value is true only when a different listener instance replaces the current
        // one. The comparison is by reference.
        if (this.tabSelector.listener == null || this.tabSelector.listener != listener) {
            this.tabSelector.listener = listener;
            changedListener = true;
        }

        // Handle activity listeners.
        listener.register(this);

        // Handle sub-view listeners.
        if (this.barItems != null && !this.barItems.isEmpty()) {
            for (BottomNavBarItem barItem : this.barItems) {
                if (barItem != null) {
                    listener.register(barItem);

                    if (barItem.tabSelector != null) {
                        if (barItem.tabSelector.listener == null || barItem.tabSelector.listener != listener) {
                            // Items already pointing at this listener keep it. Items pointing
                            // elsewhere, or at nothing, are switched to it.
                            barItem.tabSelector.listener = listener;
                        }
                    }
                }
            }
        }

        // Return flag indicating whether the bar's listener was changed.
        return changedListener;
    }

    @Override
    public final void onTabSelected(@NonNull String tag) {
        for (BottomNavBarItem item : this.barItems) {
            String itemTag = (String) item.getTag();

            // The matching item goes through setSelectedItem, which changes no state. Every other
            // item, including those with a null tag, is deselected.
            if (itemTag != null && itemTag.equals(tag)) {
                setSelectedItem(item);
            } else {
                item.deselect();
            }
        }
    }

    /**
    * Handle tab event.
    */
    public final void handleTarget(@NotNull TabEvent tabEvent) {
        /* Determine which tab is being targeted. */
        switch (tabEvent.tag) {
            /* Update badge counters. */
            case "target_watchbox":
                ((BottomNavBarItem) this.barItems.get(3)).showBadge(0, false);
                // The indices 3, 1 and 4 are positions in barItems, counting hidden items. The bar
                // needs at least five items, or get() throws IndexOutOfBoundsException.
                break;
            case "target_explore":
                ((BottomNavBarItem) this.barItems.get(1)).showBadge(0, false);
                break;
            case "target_notifications":
                ((BottomNavBarItem) this.barItems.get(4)).showBadge(tabEvent.badgeCount, tabEvent.badgeCount > 0);
                break;
            default:
                break;
        }
    }
}
