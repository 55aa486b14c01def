/*
 * Navigation item that inflates an icon layout into itself and shows the inherited iconResId in
 * its ImageView. Each constructor calls the matching superclass constructor and then initView,
 * which inflates, looks up the ImageView and applies the icon. The overridden setters call the
 * superclass first and then re-apply iconResId.
 */
package com.ralvevan.facerrel.ui.views.navigationview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;

/**
 * Navigation item with an icon
 */
public class IconNavigationItem extends AbsNavigationItem {

    private ImageView icon;

    public IconNavigationItem(Context context) {
        super(context);
        initView();
    }

    public IconNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconNavigationItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // The inflated layout needs a view with id icon, since findIconView casts it and
        // updateIcon uses it directly.
        inflate(context, R.layout.icon_navigation_item, this);
        findIconView();
        updateIcon();
    }

    private void updateIcon() {
        icon.setImageResource(iconResId);
    }

    private void findIconView() {
        icon = (ImageView) findViewById(R.id.icon);
    }

    @Override
    public void setIcon(int icon) {
        super.setIcon(icon);
        updateIcon();
    }

    @Override
    public void setIconColorFilter(int color) {
        super.setIconColorFilter(color);
        updateIcon();
    }

    @Override
    public void setBold(boolean isBold) {
        super.setBold(isBold);
        updateIcon();
    }
}
