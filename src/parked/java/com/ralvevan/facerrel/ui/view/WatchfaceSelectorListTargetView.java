package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseListTargetView;

/**
 * SimpleView subclass containing a RecyclerView of Watchface models.
 */
public class WatchfaceSelectorListTargetView extends BaseListTargetView<Watchface> {

    /**
     * @see WatchfaceSelectorListTargetView#WatchfaceSelectorListTargetView(Context, AttributeSet, int)
     */
    public WatchfaceSelectorListTargetView(Context context) {

        super(context);
    }

    /**
     * @see WatchfaceSelectorListTargetView#WatchfaceSelectorListTargetView(Context, AttributeSet, int)
     */
    public WatchfaceSelectorListTargetView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * @see WatchfaceSelectorListTargetView#WatchfaceSelectorListTargetView(Context, AttributeSet, int)
     */
    public WatchfaceSelectorListTargetView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    /**
     * Called each time a View is initialized.
     *
     * @param context The Context which is currently being used to create this View.
     * @return The root View contained by this View.
     */
    @Override
    protected synchronized View initialize(Context context) {

        // Initialize the view normally:
        View rootView = super.initialize(context);

        // Wire up the Edit Theme button:
        View subview = rootView.findViewById(getEditThemeButtonID());
        // Each button is optional. A missing ID or a view that is not a Button is skipped. This
        // wiring runs on every initialize and attaches new listener instances each time.
        if (subview != null && subview instanceof Button) {
            subview.setOnClickListener(new OnEditThemeClickedListener());
        }

        // Wire up the Edit Complications button:
        subview = rootView.findViewById(getEditComplicationsButtonID());
        if (subview != null && subview instanceof Button) {
            subview.setOnClickListener(new OnEditComplicationsClickedListener());
        }

        // Return the rootView:
        return rootView;
    }

    @Override
    protected int getListViewID() {

        // The layout returned by getLayoutID() must contain a view with this ID.
        return R.id.watchface_list;
    }

    @Override
    protected int getEmptyViewID() {

        // NOTE: 0 indicates no Empty View:
        return 0;
    }

    @Override
    protected int getSpinnerViewID() {

        // NOTE: 0 indicates no Spinner View:
        return 0;
    }

    @Override
    protected int getLayoutID() {

        return R.layout.watchface_selector_list_target_view;
    }

    /**
     * @return The ID for the Edit Theme button contained in this View.
     */
    protected int getEditThemeButtonID() {
        // Subclasses can override these two IDs to wire other buttons. initialize looks both up in
        // the root view it has just created.
        return R.id.edit_theme_button;
    }

    /**
     * @return The ID for the Edit Complications button contained in this View.
     */
    protected int getEditComplicationsButtonID() {
        return R.id.edit_complications_button;
    }

    /**
     * Click listener class for Edit Theme buttons contained in this View.
     */
    protected class OnEditThemeClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // TODO: Implement.
            getListView();
        }
    }

    /**
     * Click listener class for Edit Complication buttons contained in this View.
     */
    protected class OnEditComplicationsClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // TODO: Implement.
            getListView();
        }
    }

}
