/*
 * Footer view for the navigation view: it inflates its footer layout into itself and writes a
 * title into the footer_title text view. Constructors given attributes read the title from the
 * FooterSection styleable before inflating, while the context-only constructor inflates with the
 * empty default.
 */
package com.ralvevan.facerrel.ui.views.navigationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;

public class FooterSection extends FrameLayout {

    /**
     * Empty default means the text view never gets a null title when the attribute is absent.
     */
    private String title = "";

    public FooterSection(Context context) {
        super(context);
        inflateLayout();
    }

    public FooterSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FooterSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.FooterSection, 0, 0);
        try {
            // Title is the first attribute of the styleable
            String titleText = a.getString(0);
            if (titleText != null) {
                title = titleText;
            }
        } finally {
            a.recycle();
        }
        // Inflating only after the attribute is read makes setText show that value rather than the
        // default.
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.navigation_view_footer, this);

        TextView footerTitleView = (TextView) findViewById(R.id.footer_title);
        footerTitleView.setText(title);
    }
}
