package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.AuthorWatchfaceListActivity;
import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;

import java.util.List;

import unnamed.WatchfaceCollection;

/**
 * A TargetView that shows a user's design collections.
 */
public class UserDesignCollectionListTargetViewParse extends ParseCollectionListTargetView {

    public UserDesignCollectionListTargetViewParse(Context context) {
        super(context);
    }

    public UserDesignCollectionListTargetViewParse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDesignCollectionListTargetViewParse(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        return R.layout.user_design_collection_list_layout;
    }

    /**
     * Runs from the ParseCollectionListTargetView constructor, before this class's constructor
     * body.
     */
    @Override
    public final View createView(Context context) {
        synchronized (this) {
            //  Default to hidden until items are bound
            setVisibility(View.GONE);

            //  Call into the superclass to set the base content view:
            final View view = super.createView(context);

            //  If a View was returned, process it further:
            if (view != null) {
                //  Fetch the "view all" button.
                final View viewAllButton = view.findViewById(R.id.button_view_all);

                //  Attach a tap listener.
                if (viewAllButton != null && viewAllButton instanceof Button) {
                    ((Button) viewAllButton).setOnClickListener(new OpenAuthorListener());
                }

                //  Return the view
                return view;
            }

            //  Otherwise, no View is available.
            return null;
        }
    }

    /**
     * The superclass runs first, even for an empty list. Visibility then follows the list: null or
     * 0 items gives GONE, and 3 items gives VISIBLE.
     */
    @Override
    public final void bindData(List<? extends WatchfaceCollection> collectionItems) {
        synchronized (this) {
            //  Invoke the superclass
            super.bindData(collectionItems);

            //  Once the collection list has been built up, only show results when >0 items exist:
            setVisibility(collectionItems != null && collectionItems.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles navigating to the author's watch face list.
     */
    public final class OpenAuthorListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            final Context context = UserDesignCollectionListTargetViewParse.this.getContext();
            // Read at click time, so a user ID set after construction is used.
            final String userId = UserDesignCollectionListTargetViewParse.this.getUserID();

            //  Do not proceed if any fields are null.
            if (context == null || userId == null) {
                return;
            }

            //  Otherwise, construct the activity:
            final Intent intent = new Intent(context, AuthorWatchfaceListActivity.class);
            // This key must match the one AuthorWatchfaceListActivity reads the user ID from.
            intent.putExtra("ParseUserMetaIDExtra", userId);

            //  If the current context implements BottomNavBarActivity, handle it nicely by preserving the current tag.
            if (context instanceof BottomNavBarActivity) {
                final String currentBottomNavBarTag = ((BottomNavBarActivity) context).getCurrentTag();
                // A null or empty tag is not forwarded, so the receiving activity sees no origin
                // extra.
                if (currentBottomNavBarTag != null && !currentBottomNavBarTag.isEmpty()) {
                    intent.putExtra("BottomNavBarclickOrigin", currentBottomNavBarTag);
                }
            }

            //  Launch the intent.
            context.startActivity(intent);
        }
    }
}
