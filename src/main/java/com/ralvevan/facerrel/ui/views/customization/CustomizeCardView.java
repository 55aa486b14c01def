/*
 * Builds a card that inflates its own layout and shows a title in it. The two XML constructors
 * read that title from the CustomizeCardView styleable before inflating. The context-only
 * constructor inflates at once, with the title still empty.
 */
package com.ralvevan.facerrel.ui.views.customization;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralvevan.facerrel.R;

public class CustomizeCardView extends CardView {

    public String title = "";
    public Context context;

    public CustomizeCardView(Context context) {
        super(context);
        this.context = context;

        inflate(context, R.layout.view_customize_card, this);

        // In this constructor no attributes are read, so the title set here is always the empty
        // string.
        TextView titleView = (TextView) findViewById(R.id.cardview_title);

        if (titleView != null)
            titleView.setText(title);
    }

    public CustomizeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomizeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context ctx, AttributeSet attributeSet) {
        TypedArray a = ctx.obtainStyledAttributes(attributeSet, R.styleable.CustomizeCardView, 0, 0);

        try {
            // Get title
            CharSequence title = a.getText(0);
            this.title = title != null ? title.toString() : "";
        } finally {
            // Recycling in finally returns the TypedArray even when reading the attribute throws.
            a.recycle();
        }

        this.context = ctx;

        inflate(ctx, R.layout.view_customize_card, this);

        TextView titleView = (TextView) findViewById(R.id.cardview_title);

        if (titleView != null)
            titleView.setText(title);
    }
}
