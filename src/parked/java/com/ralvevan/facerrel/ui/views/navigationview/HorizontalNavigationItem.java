package com.ralvevan.facerrel.ui.views.navigationview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

/**
 * Horizontal navigation menu item, showing text, an optional subheader and an icon.
 */
public class HorizontalNavigationItem extends AbsNavigationItem {

    public TextView subheaderView;
    public TextView textView;
    public ImageView iconView;

    /**
     * The super constructor has already run configure or readAttributes, so the context and
     * display fields are set before initViews inflates.
     */
    public HorizontalNavigationItem(Context context) {
        super(context);
        initViews();
    }

    public HorizontalNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * A child id missing from the layout leaves its field null, and updateViews then skips that
     * view.
     */
    public final void initViews() {
        // Inflate the default layout view.
        View contentView = FrameLayout.inflate(context, 2131558559, this);

        // Search for child views.
        View textView = contentView.findViewById(R.id.drawer_item_content_text);
        View subheaderView = contentView.findViewById(R.id.drawer_item_subheader_text);
        if (textView != null) {
            this.textView = (TextView) textView;
        }
        if (subheaderView != null) {
            this.subheaderView = (TextView) subheaderView;
        }

        // Set up the icon image view.
        View iconView =contentView.findViewById(R.id.drawer_item_content_icon);
        if (iconView != null) {
            this.iconView = (ImageView) iconView;
        }

        // Update the views with another method, to act as a callback on property update.
        this.updateViews();
    }

    /**
     * Update TextView and ImageView elements to match properties specified
     * from custom XML attributes.
     */
    public final void updateViews() {
        // Update the TextView.
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(textColor);

            // The NORMAL variant is derived from the current typeface, so bold that was set
            // earlier is cleared.
            if (bold) {
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else {
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
            }
        }

        // Update the SubheaderView and either show or hide it.
        if (subheaderView != null && subheader != null) {
            subheaderView.setText(subheader);
            // The subheader shares the main text color.
            subheaderView.setTextColor(textColor);
            subheaderView.setVisibility(View.VISIBLE);
        } else if (subheaderView != null) {
            // Reached when subheader is null, for example when the XML attribute is absent, which
            // hides the view.
            subheaderView.setVisibility(View.GONE);
        }

        // Update the ImageView.
        if (iconView != null) {
            // Only load/update the icon if it has a valid value.
            if (icon != 0) {
                // Icon 0 means none, and the image is then left as it was. SRC_ATOP tints only the
                // drawn pixels, keeping the icon's transparency.
                iconView.setImageResource(icon);
                iconView.setColorFilter(iconTint, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public String getSubheader() {
        return super.getSubheader();
    }

    @Override
    public String getText() {
        return super.getText();
    }

    @Override
    public void setBold(boolean bold) {
        // Each setter stores the value and then redraws every view of the item, not just the one
        // that changed.
        super.setBold(bold);
        updateViews();
    }

    @Override
    public void setIcon(int icon) {
        super.setIcon(icon);
        updateViews();
    }

    @Override
    public void setIconColorFilter(int iconTint) {
        super.setIconColorFilter(iconTint);
        updateViews();
    }

    @Override
    public void setSubheader(String subheader) {
        super.setSubheader(subheader);
        updateViews();
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        updateViews();
    }

    @Override
    public void setTextColor(int textColor) {
        super.setTextColor(textColor);
        updateViews();
    }
}
