package com.ralvevan.facerrel.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevan.facerrel.R;

import unnamed.ItemAdapter;

/**
 * Simple view implementation that maintains an internal {@link androidx.recyclerview.widget.RecyclerView}
 */

public abstract class BaseRecyclerView<T> extends FrameLayout {
    // The internal adapter instance
    public ItemAdapter<T> adapter;
    // The inner list
    public View listView;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs during construction, so overrides of getLayoutID(), getListViewID(), createAdapter()
     * and createLayoutManager() are called before subclass fields are initialised and must not
     * rely on them.
     */
    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a null context, nothing is inflated and both adapter and listView stay null.
        if (context != null) {
            synchronized (this) {
                // Inflating with this as root returns this, so the lookup below searches the whole
                // inflated tree.
                View view = inflate(context, getLayoutID(), this);

                if (adapter == null) {
                    adapter = createAdapter();
                }

                View list = view.findViewById(getListViewID());

                // If the ID is missing or is not a RecyclerView, listView stays null and
                // setLayoutManager() does nothing. The adapter is still created.
                if ((list != null) && (list instanceof RecyclerView)) {
                    RecyclerView recv = (RecyclerView)list;

                    recv.setAdapter(getListAdapter());
                    recv.setLayoutManager(createLayoutManager(context));
                    setupRecyclerView(context, recv);

                    listView = list;
                }
            }
        }
    }

    /**
     * Called once the list has its adapter and layout manager, for subclasses to set it up further.
     */
    public void setupRecyclerView(@NonNull Context context, @NonNull RecyclerView recyclerView) {
    }

    public int getLayoutID() {
        return R.layout.view_base_recycler;
    }

    public int getListViewID() {
        return android.R.id.list;
    }

    /**
     * Get the internal {@link ItemAdapter} instance
     *
     * @return the instantiated internal {@link ItemAdapter}
     */
    public ItemAdapter<T> getListAdapter() {
        synchronized (this) {
            return adapter;
        }
    }

    /**
     * Set the {@link androidx.recyclerview.widget.RecyclerView.LayoutManager} instance to use (default is
     * horizontal {@link LinearLayoutManager}).
     *
     * @param layoutManager the instance of {@link androidx.recyclerview.widget.RecyclerView.LayoutManager}
     * to use.
     */
    public void setLayoutManager(@NonNull RecyclerView.LayoutManager layoutManager) {
        // Locks the same monitor as the constructor, getListAdapter() and getCount().
        synchronized (this) {
            if (listView != null) {
                if (listView instanceof RecyclerView) {
                    ((RecyclerView)listView).setLayoutManager(layoutManager);
                }
            }
        }
    }

    /**
     * Creates the {@link ItemAdapter} instance, which is then set on the {@link RecyclerView}
     *
     * @return the instantiated {@link ItemAdapter}
     */
    public abstract ItemAdapter<T> createAdapter();

    /**
     * Creates the {@link androidx.recyclerview.widget.RecyclerView.LayoutManager} instance to be used
     * when instantiating the {@link RecyclerView} list instance.
     *
     * @param context the {@link Context} to be used when creating the {@link androidx.recyclerview.widget.RecyclerView.LayoutManager}
     * instance.
     *
     * @return the instantiated {@link androidx.recyclerview.widget.RecyclerView.LayoutManager}
     */
    public LinearLayoutManager createLayoutManager(@NonNull Context context) {
        // Horizontal, not reversed.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    public int getCount() {
        synchronized (this) {
            ItemAdapter<T> listAdapter = adapter;
            // A missing adapter counts as 0 items.
            return ((listAdapter != null)) ? listAdapter.size() : 0;
        }
    }


}
