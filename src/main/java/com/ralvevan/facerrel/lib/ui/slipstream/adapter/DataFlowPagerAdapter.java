package com.ralvevan.facerrel.lib.ui.slipstream.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PagerAdapter implementation that uses DataFlowPageHolder as its basis.
 */
public class DataFlowPagerAdapter extends PagerAdapter {

    /**
     * List order is page position; IDs are matched with equals, so a duplicate ID resolves to its
     * first holder.
     */
    private final List<DataFlowPageHolder> pages = new ArrayList<>();

    /**
     * The view added to the container for each instantiated page ID, so destroyItem can remove it
     * even after its page was removed.
     */
    private final Map<Object, View> instantiatedViews = new HashMap<>();

    /**
     * Add a new currentPage to the stream.
     *
     * @param pageHolder The new currentPage to add.
     */
    public void addPage(final DataFlowPageHolder pageHolder) {
        // Holders must be non-null, since getItemPosition and isViewFromObject call getID on every
        // holder.
        pages.add(pageHolder);

        // Notify structural changes
        this.notifyDataSetChanged();
    }

    /**
     * Remove an existing page.
     *
     * @param pageHolder The page to remove.
     * @return True if the currentPage was removed successfully, otherwise false.
     */
    public boolean removePage(final DataFlowPageHolder pageHolder) {
        // Removes by equals, and notifies even when nothing was removed.
        final boolean wasRemoved = this.pages.remove(pageHolder);

        // Notify structural changes
        this.notifyDataSetChanged();

        // Return the result
        return wasRemoved;
    }

    /**
     * Remove an existing page.
     *
     * @param pos Position of the page to remove.
     * @return True if the currentPage was removed successfully, otherwise false.
     */
    public boolean removePage(final int pos) {
        // List.remove(int) throws IndexOutOfBoundsException for a bad position; false comes only
        // if the slot held null.
        final boolean wasRemoved = this.pages.remove(pos) != null;

        // Notify structural changes
        this.notifyDataSetChanged();

        // Return the result
        return wasRemoved;
    }

    /**
     * Remove an existing page.
     *
     * @param id Unique ID of the page to remove.
     * @return True if the currentPage was removed successfully, otherwise false.
     */
    public boolean removePage(final String id) {
        // Retrieve the current position of the id
        final int pos = this.getItemPosition(id);
        if (pos < 0) {
            return false;
        }

        // Remove in normal fashion
        boolean isRemoved = this.removePage(pos);

        // Notify structural change
        this.notifyDataSetChanged();

        // Return the result
        return isRemoved;
    }

    /**
     * Update a preexisting page.
     *
     * @param pos        Position of the page to be replaced.
     * @param pageHolder The PageHolder implementation to replace it with.
     */
    public void setPage(final int pos, final DataFlowPageHolder pageHolder) {
        // set throws for a position outside 0..size-1; it cannot append.
        this.pages.set(pos, pageHolder);

        // Notify data changes
        this.notifyDataSetChanged();
    }

    // ------------------------ PagerAdapter Implementation ------------------------

    /**
     * Return the number of pages in the PagerAdapter.
     */
    @Override
    public int getCount() {
        return this.pages.size();
    }

    /**
     * Enforces that all requests for item positions based on IDs.
     *
     * @param object The expected object to confirm the position of (an ID in this case).
     * @return The specific position index (if found) or POSITION_NONE.
     */
    @Override
    public int getItemPosition(Object object) {
        // Because instantiateItem returns IDs, the ViewPager's own calls land here as well: a
        // found ID reports its current index, an unknown one POSITION_NONE.
        if ((object != null) && (object instanceof String) && (!this.pages.isEmpty())) {
            for (int i = 0; i < this.pages.size(); i++) {
                final DataFlowPageHolder pageHolder = this.pages.get(i);
                if (pageHolder.getID().equals(object)) {
                    return i;
                }
            }
        }

        // No position found
        return POSITION_NONE;
    }

    /**
     * Create the page for the given position.  The adapter is responsible for adding the view to the
     * container given here, although it only must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the currentPage will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not need to be a View, but can
     * be some other container of the currentPage.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Check prerequisites
        if ((!this.pages.isEmpty()) && (position >= 0) && (position < this.pages.size()) && (container != null)) {

            // Retrieve the PageHolder and context for the given position
            final DataFlowPageHolder pageHolder = this.pages.get(position);
            final Context context = container.getContext();
            // The page key is the ID string, not the view; views go in at index 0, so container
            // child order is not page order. Any failed check returns null, which isViewFromObject
            // never matches.
            if ((context != null) && (pageHolder != null)) {
                // Create a new instance of the view
                View v = pageHolder.createView(context);

                // Insert the view at the front of the container
                container.addView(v, 0);
                this.instantiatedViews.put(pageHolder.getID(), v);

                // Return the ID of the instantiated page
                return (pageHolder.getID());
            }
        }

        // No item could be created
        return null;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible for removing the view from
     * its container, although it only must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container     The containing View from which the currentPage will be removed.
     * @param position      The page position to be removed.
     * @param animatedItemID Object returned by instantiateItem(View, int).
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object animatedItemID) {
        // Retrieve the view instantiated for the given ID, whether or not its page is still here
        final View v = this.instantiatedViews.remove(animatedItemID);
        if ((v != null) && (container != null)) {
            // The view leaves the container but stays cached in the holder, so a later
            // instantiateItem re-adds the same instance.
            // Remove the view from the container
            container.removeView(v);
        }
    }

    /**
     * A view matches only when the ID and the holder's current view both agree; a replacement
     * holder with the same ID but no view yet never matches.
     */
    @Override
    public boolean isViewFromObject(View view, Object animatedItemID) {
        // We only deal with ID strings
        if ((animatedItemID != null) && (animatedItemID instanceof String) && (view != null)) {

            // Iterate over all View PageHolders until the ID is matched
            for (DataFlowPageHolder pageHolder : this.pages) {
                // If we find a match
                if (pageHolder.getID().equals(animatedItemID)) {
                    // Reference comparison against the exact instance added in instantiateItem.
                    if (pageHolder.getView() == view) {
                        // View and ID match
                        return true;
                    }
                }
            }
        }

        // No match found
        return false;
    }

    /**
     * This method may be called by the ViewPager to obtain a title string to describe the specified
     * page. This method may return null indicating no title for this page.
     *
     * @param pos The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int pos) {
        // Check prerequisites
        if ((!this.pages.isEmpty()) && (pos >= 0) && (pos < this.pages.size())) {

            // Retrieve the PageHolder for the given position
            final DataFlowPageHolder pageHolder = this.pages.get(pos);
            // May be null when the holder was built without a title.
            return pageHolder.getTitle();
        }

        // No title found
        return null;
    }

    public void smoothScrollToPosition(int position) {

    }

    // ------------------------ Persistance ------------------------

    /**
     * Save the adapter state. Currently does nothing.
     */
    public void saveInstanceState() {
    }

    /**
     * Restore the adapter state. Currently does nothing.
     */
    public void restoreInstanceState() {
    }

}
