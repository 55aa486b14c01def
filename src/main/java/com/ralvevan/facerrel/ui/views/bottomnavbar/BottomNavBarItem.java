package com.ralvevan.facerrel.ui.views.bottomnavbar;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralvevan.facerrel.R;

import unnamed.ItemLayoutListener;
import unnamed.TabHolder;
import unnamed.TabSelectable;

/**
 * A bottom nav bar item that displays an icon, a text label, and an optional badge.
 * Can be tapped by the user to switch tabs.
 */
public class BottomNavBarItem extends LinearLayout implements TabSelectable {

    /* Static values. */
    public static final int NO_VALUE = 0;

    /* Tab selector. */
    public final TabHolder tabSelector = new TabHolder();

    /* Other variables. */
    public static long lastClickTime;
    public static final long CLICK_INTERVAL_MS = 300;
    public boolean selected = false;
    public int accentColor;
    public int lottieResId;
    public int iconResId;
    public Drawable activeIcon = null;
    public String label = "";
    public boolean badgeVisible;

    /* Views. */
    public TextView labelView;
    public ImageView iconView;
    public LottieAnimationView lottieIcon;
    public TextView badgeView;

    public BottomNavBarItem(Context context) {
        super(context);
        // Both resource ids stay 0 here, not -1, so initViews takes the static-icon branch with id
        // 0.
        initViews();
    }

    public BottomNavBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavBarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        /* Fetch the label and image attributes. */
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomNavBarItem, 0, 0);
        try {
            this.label = a.getString(1);
            if(this.label == null) {
                // "??" is the placeholder text when the label attribute is missing.
                this.label = "??";
            }
            // The static icon comes from android:src on the raw AttributeSet, not from the
            // styleable. The value is -1 when absent.
            this.iconResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", -1);
            this.activeIcon = a.getDrawable(3);
            // The value is -1 when no Lottie resource is given.
            this.lottieResId = a.getResourceId(2, -1);
        } finally {
            a.recycle();
        }

        initViews();
    }

    public final void initViews() {
        // Inflate the initial layout.
        View.inflate(getContext(), R.layout.view_bottom_nav_bar_item, this);

        /* Wire views. */
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.labelView = (TextView) findViewById(R.id.label);
        this.badgeView = (TextView) findViewById(R.id.badge);
        this.lottieIcon = (LottieAnimationView) findViewById(R.id.iconLottie);

        /* Update views. */
        if(iconResId != -1) {
            // A static icon takes precedence over a Lottie icon. An item with neither throws
            // below, so every item in XML must set one.
            this.iconView.setImageResource(iconResId);
            this.iconView.setVisibility(VISIBLE);
            this.lottieIcon.setVisibility(GONE);
        } else {
            if(lottieResId != -1) {
                // This enlarges the Lottie icon by 20%.
                this.lottieIcon.setScaleX(1.2f);
                this.lottieIcon.setScaleY(1.2f);
                this.lottieIcon.setAnimation(lottieResId);
                this.lottieIcon.setRepeatCount(LottieDrawable.INFINITE);
                this.lottieIcon.playAnimation();
                this.lottieIcon.setVisibility(VISIBLE);
                this.iconView.setVisibility(GONE);
            } else {
                throw new IllegalStateException("Can't load BottomBar due to no valid icon set");
            }
        }

        this.labelView.setText(label);
        // Every item starts in the inactive color, which matches selected = false.
        this.setColorActive(ContextCompat.getColor(getContext(), R.color.selectionInactive));

        /* Add click listener: a tap navigates to this item's tab, taps within CLICK_INTERVAL_MS of the last are dropped. */
        this.setOnClickListener(view -> {
            long now = System.currentTimeMillis();
            if (now - lastClickTime < CLICK_INTERVAL_MS) {
                return;
            }
            lastClickTime = now;
            String tag = (String) getTag();
            if (tag != null && tabSelector.listener != null) {
                boolean wasReselected = selected;
                tabSelector.listener.navigateTo(tag);
                // The tabs' lists listen for this (a tap on their own item while shown takes them
                // back to the top).
                Intent clicked = new Intent("BottomNavBareventNavBarItemClicked");
                clicked.putExtra("BottomNavBarclickOrigin", tag);
                clicked.putExtra("BottomNavBarwasReselected", wasReselected);
                LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(clicked);
            }
        });
    }

    /**
     * Set this BottomNavBarItem to the deselected state.
     */
    public final void deselect() {
        // The guard makes repeated deselect calls no-ops.
        if (this.selected) {
            this.selected = false;

            // Set inactive icon color filter.
            if (iconResId != -1) {
                // This restores the static icon in place of activeIcon. Lottie-only items keep
                // their animation and get only the color filter.
                this.iconView.setImageResource(iconResId);
            }
            this.iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.selectionInactive), PorterDuff.Mode.SRC_ATOP);
            this.labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.selectionInactive));
        }
    }

    /**
     * Returns whether this view is currently selected.
     * @return Boolean.
     */
    @Override
    public final boolean isSelected() {
        // This reports this item's own flag, not View's built-in selected state.
        return this.selected;
    }

    public void setAccentColor(int accentColor) {
        // The color is only stored here. It is applied at the next selection through
        // setColorActive.
        this.accentColor = accentColor;
    }

    private void setColorActive(int color) {
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        labelView.setTextColor(color);
    }

    @Override
    public final void onTabSelected(@NonNull String tag) {
        String itemTag = (String) this.getTag();

        if (itemTag != null && itemTag.equals(tag)) {
            // The guard keeps a repeated selection from adding another layout listener.
            if (!selected) {
                selected = true;
                if (activeIcon != null) {
                    this.iconView.setImageDrawable(activeIcon);
                }
                setColorActive(accentColor);
                // Value 0 with animate false hides the badge when the tab is selected.
                showBadge(BottomNavBar.DEFAULT_VALUE, false);
                ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ItemLayoutListener(this));
            }
        } else {
            this.deselect();
        }
    }

    /**
     * Display an indicator badge over this nav item, and optionally animate with a bouncy effect.
     * @param value The quantity to display in the badge.
     * @param animate Whether to show and animate the badge.
     */
    public final void showBadge(final int value, final boolean animate) {
        /* Cap the badge's maximum value to 9+. */
        String label = "";
        // -1 gives an empty label and 10 or more gives "9+". For example, 12 becomes "9+" and 3
        // becomes "3". Other negative values are shown as they are.
        if (value == -1) {
            label = "";
        } else if (value >= 10) {
            label = "9+";
        } else {
            label = String.valueOf(value);
        }

        /* Toggle the badge visibility. */
        this.badgeVisible = animate;
        // Visibility follows animate, not value. For example, showBadge(5, false) leaves the badge
        // hidden.
        this.badgeView.setVisibility(animate ? VISIBLE : GONE);

        /* Update the text. */
        this.badgeView.setText(String.valueOf(label));

        /* Toggle the badge animation. */
        if (animate) {
            Animation bounce = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
            this.badgeView.startAnimation(bounce);
        } else {
            this.badgeView.clearAnimation();
        }

        /* Broadcast the change in state. */
        Intent res = new Intent("BottomNavBarActivity.ACTION_NOTIFY_SCROLL");
        // Every call sends this broadcast, including calls that hide the badge. The state extra is
        // always 0.
        res.putExtra("BottomNavBarActivity.EXTRA_STATE", 0);
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(res);
    }
}
