/*
 * Holds the display properties of a navigation menu item: text, subheader, text color, icon
 * resource, icon tint and bold flag. Each constructor fills them through configure, either with
 * defaults or with values parsed from XML attributes. configure also installs a click handler that
 * forwards the view's String tag as a destination to the listener held in the shared registry. The
 * add and remove methods pass straight through to that registry, and the setters here only store
 * values.
 */
package com.ralvevan.facerrel.ui.views.navigationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvevan.facerrel.R;

import unnamed.ContextResources;
import unnamed.NavigationListener;
import unnamed.NavigationListenerReceiver;
import unnamed.NavigationListenerRegistry;

/**
 * Abstract superclass for navigation menu items.
 *
 */
public abstract class AbsNavigationItem extends FrameLayout implements NavigationListenerReceiver {

    /**
     * Container class for listener wiring functionality.
     */
    public final NavigationListenerRegistry delegate = new NavigationListenerRegistry();

    public Context context;
    public String text;
    public int textColor;
    public String subheader;
    public int icon;
    public int iconTint;
    public boolean bold;

    /**
     * Without attributes the item starts with empty text and subheader, the same color for text
     * and icon tint, icon 0 and no bold.
     */
    public AbsNavigationItem(Context context) {
        super(context);
        // Configure the navigation item with given paramters.
        configure(context, "", "", ContextResources.Colors.getColor(context, 2131099691),
                ContextResources.Colors.getColor(context, 2131099691), 0, false);
    }

    public AbsNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes ends by calling configure, so an inflated item gets the same click wiring
        // as one built in code.
        readAttributes(context, attrs);
    }

    public AbsNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Only stores values and does not refresh any child view. Each call replaces the previous
     * click listener with a new one.
     */
    public final void configure(final Context context, String text, String subheader, int textColor, int iconTint,
                           int iconImage, boolean bold) {
        // Configure view members.
        this.context = context;
        this.text = text;
        this.subheader = subheader;
        this.textColor = textColor;
        this.iconTint = iconTint;
        this.icon = iconImage;
        this.bold = bold;

        // Wire up the click listener for the navigation item.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pass the tag up to the click listeners.
                Object tag = getTag();
                if (tag instanceof String) {
                    String destination = (String) tag;
                    NavigationListenerRegistry registry = delegate;
                    NavigationListener listener = registry.listener;
                    if (listener != null) {
                        listener.onNavigate(destination);
                    }
                }
            }
        });
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Obtain and parse the typed array that was passed to the view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbsNavigationItem, 0, 0);
        try {
            // Get the icon resource.
            String XMLNS = "http://schemas.android.com/apk/res/android";
            String ATTR_ICON = "src";
            // The icon comes from the raw android:src attribute rather than the styleable array.
            // It is 0 when absent, which HorizontalNavigationItem treats as no icon.
            int resId = attrs.getAttributeResourceValue(XMLNS, ATTR_ICON, 0);

            // Get the specified text.
            CharSequence tempText = typedArray.getText(2);
            // Missing text becomes an empty string, while the subheader read at index 5 stays null
            // when absent.
            String text = (tempText != null)?tempText.toString():"";

            // Determine the desired text color.
            int textColor = typedArray.getColor(0,
                    ContextResources.Colors.getColor(context, 2131099691));

            // Determine if the desired text should be bold.
            boolean bold = typedArray.getBoolean(3, false);

            // Determine the desired icon tint.
            int iconTint = typedArray.getColor(4,
                    ContextResources.Colors.getColor(context, 2131099894));

            configure(context, text, typedArray.getString(5),
                    textColor, iconTint, resId, bold);
        } finally {
            // Recycle any utilized resources.
            typedArray.recycle();
        }
    }

    public String getSubheader() {
        return subheader;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean removeNavigationListener(NavigationListener listener) {
        boolean removed;
        NavigationListenerRegistry registry = delegate;
        // Returns the registry's own answer, and false if the registry reference were null.
        if (registry == null || !registry.removeNavigationListener(listener)) {
            removed = false;
        } else {
            removed = true;
        }
        return removed;
    }

    @Override
    public boolean addNavigationListener(NavigationListener listener) {
        boolean added;
        NavigationListenerRegistry registry = delegate;
        // Mirrors removal: true only when the registry reports that it accepted the listener.
        if (registry == null || !registry.addNavigationListener(listener)) {
            added = false;
        } else {
            added = true;
        }
        return added;
    }

    /**
     * Setters only store the value. HorizontalNavigationItem overrides each one to redraw its
     * views afterwards.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconColorFilter(int iconTint) {
        this.iconTint = iconTint;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

}
