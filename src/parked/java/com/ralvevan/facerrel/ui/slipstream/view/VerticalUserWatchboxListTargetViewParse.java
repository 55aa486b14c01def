package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;
import com.ralvevan.facerrel.ui.views.ParseWatchfaceRecyclerView;

import unnamed.WatchfaceItem;
import unnamed.StoreFrontAdapter;

/**
 * A UserWatchboxListTargetViewParse that lays out its list with a grid layout manager.
 */
public class VerticalUserWatchboxListTargetViewParse extends UserWatchboxListTargetViewParse {

    public VerticalUserWatchboxListTargetViewParse(Context context) {
        super(context);
    }

    public VerticalUserWatchboxListTargetViewParse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalUserWatchboxListTargetViewParse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        // Replaces the parent's layout. It must still provide button_view_all and the list id the
        // parent looks up.
        return R.layout.user_watchbox_grid_layout;
    }

    @Override
    public final View initView(Context context) {
        // super.initView runs first, so the GONE default and the "view all" listener from the
        // parent already apply here.
        synchronized (this) {
            //  Call into the superclass to set the base content view:
            final View view = super.initView(context);

            //  If a View was returned, process it further:
            if (view != null) {
                //  Cache an instance of the listView and process further.
                final BaseRecyclerView<WatchfaceItem> recyclerView = getListView();
                // Without a list view, the layout manager and compact-layout changes are skipped,
                // but the view is still returned.
                if (recyclerView != null) {
                    final LinearLayoutManager layoutManager = new GridLayoutManager();
                    layoutManager.w = true;
                    recyclerView.setLayoutManager(layoutManager);

                    //  If the recyclerview is a general ParseWatchfaceRecyclerView, disable the
                    //  compact layout.
                    if (recyclerView instanceof ParseWatchfaceRecyclerView) {
                        synchronized ((ParseWatchfaceRecyclerView) recyclerView) {
                            StoreFrontAdapter adapter = ((ParseWatchfaceRecyclerView) recyclerView).createAdapter();
                            // A null adapter leaves the layout setting untouched.
                            if (adapter != null) {
                                adapter.useCompactLayout = false;
                            }
                        }
                    }
                }

                return view;
            }

            //  Otherwise, no View is available.
            return null;
        }
    }
}
