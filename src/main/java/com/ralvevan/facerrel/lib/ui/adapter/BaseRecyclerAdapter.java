package com.ralvevan.facerrel.lib.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * A generic subclass of RecyclerView.Adapter.
 * <p/>
 * <p>
 * Any method marked as 'synchronized' does just that in order to guarantee the safe modification
 * of the internal List from multiple threads.
 * </p>
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * An internal List of data items to be bound to Views.
     */
    private final List<T> elements = new ArrayList<T>();

    /**
     * An optional Comparator to be used in order to optimize the Adapter such that it only
     * contains unique elements. If set to a non-null value, no two elements that return 0
     * when passed to compare() may exist in the internal elements List.
     */
    private Comparator<T> comparator;

    /**
     * Returns null when the parent or its Context is null.
     */
    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder<T> holder = null;

        if (parent != null) {

            Context context = parent.getContext();
            if (context != null) {

                // attachToRoot is false because RecyclerView attaches item views itself.
                View view = LayoutInflater.from(context).inflate(this.getViewLayoutID(), parent, false);
                holder =
                        this.createViewHolder(context, view);

            } else {
                Log.w(BaseRecyclerAdapter.class.getSimpleName(),
                        "Failed to construct a view holder, context was empty; returning null.");
            }
        }

        return holder;
    }

    @Override
    public synchronized void onBindViewHolder(BaseViewHolder<T> viewHolder, int position) {
        if (viewHolder != null) {
            // An out-of-range position binds null data.
            this.bindDataToView(viewHolder, this.getItemAtPosition(position));
        }
    }

    protected void bindDataToView(@NonNull BaseViewHolder<T> viewHolder, T data) {
        viewHolder.setData(data);
    }

    @Override
    public synchronized int getItemCount() {
        return this.elements.size();
    }

    /**
     * Obtain a single data item from the specified position.
     *
     * <p>
     * The item will be restricted to one from a corresponding to the index of the requested
     * position (if present), and null otherwise.
     * </p>
     */
    public synchronized T getItemAtPosition(int position) {
        return ((position >= 0) && (position < this.elements.size()))
                ? this.elements.get(position) : null;
    }

    /**
     * Clear all of the Adapter's current elements.
     */
    public synchronized void clear() {
        // None of the mutators notify observers. Callers must issue the matching notify call after
        // changing the list.
        this.elements.clear();
    }

    /**
     * Add a single element to the Adapter.
     *
     * <p>
     * <strong>Note:</strong> The element will only be added if it is non-null.
     * </p>
     */
    public synchronized void add(T element) {
        if (element != null) {
            this.addIfNotInList(element);
        }
    }

    /**
     * Add a single element to the Adapter at a designated position.
     * <p>
     * <strong>Note:</strong> The element will only be added if it is non-null.
     * </p>
     */
    public synchronized void add(T element, int position) {
        if (element != null) {
            // This skips the duplicate check. A position outside 0..size() throws
            // IndexOutOfBoundsException.
            this.elements.add(position, element);
        }
    }

    /**
     * Add all elements from the specified List to the adapter.
     * <p>
     * <strong>Note:</strong> Only safe (non-Null) Collections will be used.
     * </p>
     */
    public synchronized void addAll(Collection<? extends T> elementList) {
        // If the List has elements, save them into our internal List:
        if ((elementList != null) && (elementList.size() > 0)) {
            for (T element : elementList) {
                // Each element is checked against the list as it grows, so duplicates within the
                // collection itself are also dropped.
                this.addIfNotInList(element);
            }
        }
    }

    /**
     * Remove a single element to the Adapter, provided that it is non-null.
     */
    public synchronized void remove(T element) {
        if (element != null) {
            // Matches by equals() only, even when a Comparator is set.
            this.elements.remove(element);
        }
    }

    /**
     * Remove a single element from the Adapter from the specified position.
     */
    public synchronized void remove(int position) {
        if ((position >= 0) && (position < this.elements.size())) {
            this.elements.remove(position);
        }
    }

    /**
     * Obtain the corresponding BaseViewHolder for the provided View and Context.
     */
    protected abstract BaseViewHolder<T> createViewHolder(@NonNull Context context, @NonNull View view);

    /**
     * Obtain the resource identifier for the subclass-defined layout to be inflated in
     * onCreateViewHolder().
     */
    @LayoutRes
    protected abstract int getViewLayoutID();

    /**
     * Add an element to the internal elements List only if a similar element does not exist
     * in the list. (A .equals comparison will be used if this Adapter does not have a
     * Comparator reference supplied).
     */
    protected void addIfNotInList(@NonNull T element) {

        // If the internal list has at least one element, iterate through
        // each element and search for matches:
        if (this.elements.size() > 0) {

            // Search for a unique element by iterating through the list:
            boolean isAlreadyInList = false;
            // A linear scan, so each add is O(n) and addAll of m items is O(n·m).
            for (T e : this.elements) {
                if (this.comparator != null) {
                    // When set, the Comparator takes precedence over equals().
                    isAlreadyInList = (this.comparator.compare(e, element) == 0);
                } else {
                    isAlreadyInList = e.equals(element);
                }

                // Breaking keeps the flag true; continuing would overwrite it with later
                // comparisons.
                if (isAlreadyInList) break;
            }

            // If this element is not a duplicate, add it:
            if (!isAlreadyInList) {
                this.elements.add(element);
            }

        }
        // Otherwise, add it without a second thought:
        else {
            this.elements.add(element);
        }
    }
}
