package com.ralvevan.facerrel.ui.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activities.SearchResultsListActivity;
import com.ralvevan.facerrel.ui.views.bottomnavbar.BottomNavBar;

/**
 * A {@link View.OnClickListener} implementation for launching a new
 * {@link SearchResultsListActivity} based on a specific tag. Construct with a tag holder
 * reference (as the outer class instance) and a position argument.
 */
public final class TagClickListener implements View.OnClickListener {
    // STATE
    public final WatchfaceImageFragment.TagHolder tagHolder;
    public final int position;

    /**
     * Main constructor.
     *
     * @param tagHolder The outer tag holder instance.
     * @param position  The position associated with the tag that when clicked should spawn a search.
     */
    public TagClickListener(final WatchfaceImageFragment.TagHolder tagHolder,
                                 final int position) {
        this.tagHolder = tagHolder;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // Create a search launch request with the tag.
        Intent i = new Intent(this.tagHolder.fragment.getContext(), SearchResultsListActivity.class);
        i.putExtra(SearchManager.QUERY, this.tagHolder.tags.get(this.position));
        int tag = BottomNavBar.DEFAULT_VALUE;
        i.putExtra("BottomNavBarclickOrigin", this.tagHolder.fragment.getString(R.string.link_discover));
        // These extras and ACTION_SEARCH mark the request as a tag search with the link_discover
        // string as its bottom bar origin, not a free-text query.
        i.putExtra(".queryType", "tag");
        i.setAction(Intent.ACTION_SEARCH);

        // Launch the search activity.
        this.tagHolder.fragment.startActivity(i);
    }
}
