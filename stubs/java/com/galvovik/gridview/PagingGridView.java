/*
 * Stand-in for PagingGridView (com.galvovik.gridview), a single-file grid library that no registry
 * serves. Only the members the legacy remote face list calls: a GridView that asks its Pagingable
 * for more items when it is scrolled to its last row, as long as there are more and none are
 * loading.
 */
package com.galvovik.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class PagingGridView extends GridView {

    /** Loads the next page of items. */
    public interface Pagingable {
        void onLoadMoreItems();
    }

    private boolean mHasMoreItems;
    private boolean mIsLoading;
    private Pagingable mPagingableListener;

    public PagingGridView(Context context) {
        this(context, null);
    }

    public PagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mHasMoreItems && !mIsLoading && mPagingableListener != null) {
                    mIsLoading = true;
                    mPagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable listener) {
        mPagingableListener = listener;
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        mHasMoreItems = hasMoreItems;
    }

    public boolean hasMoreItems() {
        return mHasMoreItems;
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }
}
