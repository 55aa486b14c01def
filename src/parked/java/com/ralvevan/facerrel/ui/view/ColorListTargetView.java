/*
 * Ties the generic list target to Integer colors by naming the layout to inflate and the ID of the
 * list subview inside it. Each override returns a fixed value.
 */
package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView;

/**
 * @see BaseListTargetView
 */
public class ColorListTargetView extends BaseListTargetView<Integer> {

    /**
     * @see ColorListTargetView#ColorListTargetView(Context, AttributeSet, int)
     */
    public ColorListTargetView(Context context) {
        super(context);
    }

    /**
     * @see ColorListTargetView#ColorListTargetView(Context, AttributeSet, int)
     */
    public ColorListTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see ColorListTargetView#ColorListTargetView(Context, AttributeSet, int)
     */
    public ColorListTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.view_color_list_target;
    }

    @Override
    protected int getListViewID() {
        return R.id.color_list;
    }

    @Override
    protected int getEmptyViewID() {
        // Returns 0 instead of a resource ID. WatchfaceSelectorListTargetView uses the same value
        // where it marks that there is no empty view.
        return 0;
    }

    @Override
    protected int getSpinnerViewID() {
        // This is also 0, so no loading-spinner subview is named.
        return 0;
    }
}
