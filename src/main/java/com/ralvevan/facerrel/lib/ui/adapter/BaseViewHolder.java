package com.ralvevan.facerrel.lib.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * A generic class that can be used to assist a BaseRecyclerAdapter subclass in binding a data
 * object to a designated View.
 *
 * <p>
 *     Any method marked as 'synchronized' does just that in order to guarantee the safe
 *     modification of this BaseViewHolder's internal variables (e.g. data) from multiple threads.
 * </p>
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * The (optional) current data item that is loaded into this View Holder and an OnClickListener that can be
     * used to setup a listener on the rootView of this ViewHolder.
     */
    private T data = null;
    private final OnClickedListener<T> clickListener;

    /**
     * A reference to a Context that can be used to obtain other references and resources.
     */
    private final Context context;

    /**
     * The root view in this ViewHolder. When the data reference is updated, this View will
     * be used to bind the new information.
     */
    private final View rootView;

    /**
     * Initialize a BaseViewHolder with the given Context and the specified root View (which must
     * be non-Null for any functionality to be used).
     */
    public BaseViewHolder(Context context, View rootView) {
        // With null data the constructor binds nothing and installs no click listener.
        this(context, rootView, null, null);
    }

    /**
     * Initialize a BaseViewHolder with the given Context, root View, data object and click
     * listener (the data object and listener can be Null).
     */
    public BaseViewHolder(Context context, View rootView, T data, OnClickedListener<T> clickListener) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
        this.data = data;
        this.clickListener = clickListener;
        // This runs inside the constructor. With non-null data, a subclass's bindData() executes
        // before that subclass's own field initializers have run.
        this.updateViews();
    }

    /**
     * Update our rootView with the current data (if valid) by binding the two via the
     * designated subclass' bindData() method.
     */
    private synchronized void updateViews() {

        // Verify the existence of and obtain local references to the root View
        // and data object:
        View localView = this.getRootView();
        T localData = this.getData();

        // If they are both current, continue by attempting to bind the data to
        // the View:
        if (localView != null && localData != null) {
            // If data becomes null, the previous binding and click listener stay on the view.
            this.bindData(localView, localData);
            // The listener captures the data bound at this moment. A later setData() installs a
            // new listener carrying the new data.
            final T data = localData;
            localView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is silently dropped when there is no Context or no listener.
                    Context context = getContext();
                    if (context != null) {
                        OnClickedListener<T> listener = getClickListener();
                        if (listener != null) {
                            listener.onClicked(v, context, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Bind the given data object to the designated View. This event happens only when a
     * data object is set or updated.
     */
    protected abstract void bindData(@NonNull View view, @NonNull T data);

    /**
     * Obtain a reference to this BaseViewHolder's stored Context.
     */
    protected Context getContext() {
        return this.context;
    }

    /**
     * Obtain a reference to this BaseViewHolder's root View.
     */
    protected View getRootView() {
        return this.rootView;
    }

    protected OnClickedListener<T> getClickListener() {
        return this.clickListener;
    }

    /**
     * Update the stored data reference, and then attempt to bind all of the data to the View
     * reference from scratch.
     */
    public synchronized void setData(T data) {
        this.data = data;
        // updateViews() is synchronized on the same monitor, and the lock is reentrant, so the
        // store and rebind happen under one hold.
        this.updateViews();
    }

    /**
     * Obtain a reference to the currently stored data object (which may be Null).
     */
    protected synchronized T getData() {
        return this.data;
    }

    public interface OnClickedListener<T> {
        void onClicked(View v, Context context, T data);
    }
}
