/*
 * Forms an abstract base for fragments that list watch faces in a grid; subclasses supply the
 * views, the adapter and the loader ID. f0 asks the sync service to parse the user's watch faces,
 * starts the loader and picks a sort order from saved preferences. Each loader result refills the
 * adapter and restores the grid's scroll state. Changing the order saves it, sends it to a
 * sortable loader and marks the matching sort option, then asks an Invalidatable host to refresh.
 * Shared fields are mostly read and written under the fragment's own reentrant lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.ralvevan.facerrel.sync.RemoteSyncService;

import java.util.ArrayList;
import java.util.List;

public abstract class WatchFaceListFragment2 extends Fragment implements LoaderRegistry.Callbacks<List<? extends ListItem>>, SortableLoader, ChangeNotifier.Listener, CacheProvider {
    /**
     * Created by createAdapter from e0 or h0, whichever runs first; null before that, and each
     * user checks for null.
     */
    public ArrayAdapter<ListItem> adapter;
    /**
     * Null until f0 chooses an order; the saved preference is consulted only while it is null.
     */
    public SortOrder sortOrder;
    public View rootView;
    /**
     * Grid scroll state, saved in n0 and on each load result, restored when the view is built and
     * after each reload.
     */
    public Parcelable listState;
    /**
     * The current loader when it accepts sort orders, otherwise null; set by restartLoader and
     * applySortOrder.
     */
    public SortableLoader sortLoader;
    public AlphabeticalSortOption alphabeticalSortOption;
    public UsageSortOption usageSortOption;

    public WatchFaceListFragment2() {
        this.sortLoader = null;
        this.sortOrder = null;
        this.rootView = null;
        this.listState = null;
        this.alphabeticalSortOption = null;
        this.usageSortOption = null;
    }

    public abstract int getLoaderId();

    public abstract WatchfaceListAdapter createAdapter();

    @Override
    public void onLoadFinished2(DataLoader<List<? extends ListItem>> loader, List<? extends ListItem> loadedWatchFaces) {
        AbsListView gridView;
        synchronized (this) {
            gridView = findGridView(this.rootView);
            // Earlier state is refreshed from the grid only when some exists, so the scroll
            // position survives the refill below; with no saved state nothing is restored.
            if (gridView != null && this.listState != null) {
                this.listState = gridView.onSaveInstanceState();
            }
            if (this.adapter != null) {
                // Clearing first means a null or empty result leaves the grid empty rather than
                // showing stale items.
                this.adapter.clear();
                if (loadedWatchFaces != null && loadedWatchFaces.size() > 0) {
                    this.adapter.addAll(loadedWatchFaces);
                }
                this.adapter.notifyDataSetChanged();
            }
            updateEmptyViewVisibility();
            Parcelable parcelable = this.listState;
            if (parcelable != null && this.rootView != null && gridView != null) {
                gridView.onRestoreInstanceState(parcelable);
            }
        } // end synchronized block
    }

    public abstract GridView findGridView(View rootView);

    public abstract View findEmptyView(View rootView);

    public abstract View findNoItemsView(View rootView);

    public abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Subclasses override this to react to taps; by default taps are ignored.
     */
    public AdapterView.OnItemClickListener createItemClickListener() {
        return new NoOpItemClickListener();
    }

    /**
     * Returning false hides the grid and empty view and shows the no-items view; the count is the
     * adapter size, or 0 when there is no adapter.
     */
    public boolean shouldShowEmptyState(int adapterCount) {
        return true;
    }

    @Override
    public List getSortOptions(Activity activity) {
        // This creates the two options if needed and marks the selected one, so the list holds two
        // entries, alphabetical first.
        updateSortOptions();
        ArrayList sortOptions = new ArrayList();
        sortOptions.add(this.alphabeticalSortOption);
        sortOptions.add(this.usageSortOption);
        return sortOptions;
    }

    public final void applySortOrder(SortOrder sortOrder, boolean notifyOnSortOrderChange) {
        synchronized (this) {
            SortOrder oldOrder = this.sortOrder;
            this.sortOrder = sortOrder;
            // Save preference
            Activity activity = K();
            // The order's name is saved only when asked and an activity exists, under the same key
            // f0 reads back.
            if (activity != null && notifyOnSortOrderChange) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                sharedPreferences
                        .edit()
                        .putString("prefWatchFaceSorting", this.sortOrder.toString())
                        .apply();
            }
            // Notify on change
            if (this.sortOrder == null || !this.sortOrder.equals(oldOrder) || this.sortOrder.equals(SortOrder.USAGE)) {
                // The loader is told when the order is null, has changed, or is USAGE; for example
                // ALPHABETICAL to ALPHABETICAL skips it, but USAGE to USAGE sends it again.
                DataLoader activeLoader = LoaderRegistry.of(this).getLoader(getLoaderId());
                if (activeLoader != null && (activeLoader instanceof SortableLoader)) {
                    // The registry's loader replaces the cached one only when it is sortable;
                    // otherwise any earlier sortLoader still receives the order.
                    this.sortLoader = (SortableLoader) activeLoader;
                }
                if (this.sortLoader != null) {
                    this.sortLoader.setSortOrder(this.sortOrder);
                }
            }
            updateEmptyViewVisibility();
            updateSortOptions();
        } // end synchronized block
    }

    @Override
    public final void setSortOrder(SortOrder sortOrder) {
        synchronized (this) {
            // The nested lock in applySortOrder does not block, since Java monitors are reentrant.
            applySortOrder(sortOrder, true);
        } // end synchronized block
    }

    /**
     * In f0 this runs before an order is chosen, so a sortable loader first receives null and then
     * the chosen order through setSortOrder.
     */
    public final void restartLoader(int loaderId) {
        DataLoader loader = LoaderRegistry.of(this)
                .initLoader(loaderId, this);
        updateEmptyViewVisibility();
        // The registry's result, obtained with this fragment as its callbacks, is kept and given
        // the current order only when sortable; otherwise sortLoader is cleared.
        if (loader != null && (loader instanceof SortableLoader)) {
            synchronized (this) {
                this.sortLoader = (SortableLoader) loader;
                this.sortLoader.setSortOrder(this.sortOrder);
            } // end synchronized block
            return;
        }
        synchronized (this) {
            this.sortLoader = null;
        } // end synchronized block
    }

    public final void updateEmptyViewVisibility() {
        synchronized (this) {
            View gridView = findGridView(this.rootView);
            View emptyView = findEmptyView(this.rootView);
            View noItemsView = findNoItemsView(this.rootView);
            // With no adapter yet, the count is taken as 0.
            int count = this.adapter != null ? this.adapter.getCount() : 0;
            boolean shouldShowEmptyState = shouldShowEmptyState(count);
            // With 0 items and shouldShowEmptyState true, the grid stays visible and the empty
            // view is left alone, so the grid's own empty view handling applies; with 3 items the
            // empty view is hidden.
            if (gridView != null) {
                if (shouldShowEmptyState) {
                    gridView.setVisibility(View.VISIBLE);
                    if (count > 0 && emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    gridView.setVisibility(View.GONE);
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
            if (noItemsView != null) {
                noItemsView.setVisibility(shouldShowEmptyState ? View.GONE : View.VISIBLE);
            }
        } // end synchronized block
    }

    /**
     * Updates the selection state of the sort options.
     */
    public void updateSortOptions() {
        SortOrder sortOrder;
        synchronized (this) {
            // Only the order is read under the lock; the options are created and updated outside
            // it.
            sortOrder = this.sortOrder;
        } // end synchronized block
        if (this.alphabeticalSortOption == null) {
            this.alphabeticalSortOption = new AlphabeticalSortOption(this);
        }
        if (this.usageSortOption == null) {
            this.usageSortOption = new UsageSortOption(this);
        }
        if (this.alphabeticalSortOption != null) {
            // At most one option ends up selected, and with a null order neither is.
            this.alphabeticalSortOption.selected = SortOrder.ALPHABETICAL.equals(sortOrder);
        }
        if (this.usageSortOption != null) {
            this.usageSortOption.selected = SortOrder.USAGE.equals(sortOrder);
        }
        // Ask the host activity to refresh
        Activity activity = K();
        // Only a host implementing Invalidatable is asked to refresh; other hosts, or a null K()
        // result, are skipped.
        if (activity != null) {
            if (activity instanceof Invalidatable) {
                ((Invalidatable) activity).invalidate();
            }
        }
    }

    @Override
    public final void e0(FragmentActivity activity) {
        synchronized (this) {
            super.e0(activity);
            // The adapter is made here only once and only when an activity is passed in; h0 makes
            // it if this step did not.
            if (this.adapter == null && activity != null) {
                synchronized (this) {
                    this.adapter = createAdapter();
                }
            }
            updateSortOptions();
        } // end synchronized block
    }

    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);

        // Ask the sync service to sync the user's watch faces
        final Activity activity = K();
        if (activity != null) {
            Intent parserIntent = new Intent(activity, RemoteSyncService.class);
            parserIntent.putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces");
            KotlinUtil.safeStartService(activity, parserIntent);
        }

        SortOrder currentSortOrder;
        synchronized (this) {
            currentSortOrder = this.sortOrder;
        } // end synchronized block
        // The loader starts before the order is set; setSortOrder below then passes the chosen
        // order to it.
        restartLoader(getLoaderId());
        // A null order means none has been chosen yet, so the saved preference decides; an
        // existing order is just applied again.
        if (currentSortOrder == null && activity != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // With no saved value, USAGE's name is used.
            String sortPref = sharedPreferences.getString("prefWatchFaceSorting", SortOrder.USAGE.toString());
            if (sortPref != null) {
                // Numeric values are rewritten as sort order names
                switch (sortPref) {
                    // For example, a stored "2" selects USAGE and is replaced by USAGE's name, so
                    // a later f0 reaches the default branch.
                    case "0":
                    case "2":
                    {
                        setSortOrder(SortOrder.USAGE);
                        sharedPreferences
                                .edit()
                                .putString("prefWatchFaceSorting", SortOrder.USAGE.toString())
                                .apply();
                        return;
                    }
                    case "1": {
                        setSortOrder(SortOrder.ALPHABETICAL);
                        sharedPreferences
                                .edit()
                                .putString("prefWatchFaceSorting", SortOrder.ALPHABETICAL.toString())
                                .apply();
                        return;
                    }
                    // Any other value must match a constant name exactly; valueOf throws
                    // IllegalArgumentException otherwise.
                    default:
                        setSortOrder(SortOrder.valueOf(sortPref));
                        return;
                }
            } else {
                setSortOrder(SortOrder.USAGE);
            }
        } else {
            setSortOrder(currentSortOrder);
        }
    }

    @Override
    public final void refreshUi() {
        updateEmptyViewVisibility();
    }

    //fragment
    @Override
    public View h0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        synchronized (this) {
            // The inflated view is kept as rootView before wiring, so the find methods and
            // visibility updates work on it.
            View inflatedView = inflateView(inflater, container, savedInstanceState);
            this.rootView = inflatedView;
            if (this.adapter == null) {
                synchronized (this) {
                    this.adapter = createAdapter();
                }
            }
            synchronized (this) {
                GridView gridView = findGridView(inflatedView);
                if (inflatedView != null && gridView != null) {
                    if (this.adapter != null) {
                        gridView.setAdapter(this.adapter);
                    }
                    View emptyView = findEmptyView(inflatedView);
                    if (emptyView != null) {
                        gridView.setEmptyView(emptyView);
                    }
                    // The listener comes from the overridable factory, so a subclass's handler
                    // replaces the one that ignores taps.
                    gridView.setOnItemClickListener(createItemClickListener());

                    // Returns the grid to the scroll position n0 last saved.
                    if (this.listState != null) {
                        gridView.onRestoreInstanceState(this.listState);
                    }
                }
            }
            updateEmptyViewVisibility();
            updateSortOptions();
            return this.rootView;
        } // end synchronized lock
    }

    //fragment
    @Override
    public void o0() {
        synchronized (this) {
            this.Y = true;

            SortOrder sortOrder;
            synchronized (this) {
                sortOrder = this.sortOrder;
            } // end synchronized block

            // Only for the USAGE order: a started loader just refreshes visibility; otherwise the
            // loader is restarted and loads again.
            if (SortOrder.USAGE.equals(sortOrder)) {
                DataLoader activeLoader = LoaderRegistry.of(this)
                        .getLoader(getLoaderId());
                if (activeLoader != null && activeLoader.started) {
                    updateEmptyViewVisibility();
                } else {
                    restartLoader(getLoaderId());
                }
            }

            updateSortOptions();
        } // end synchronized block
    }

    //fragment
    @Override
    public void n0() {

        // Saves the grid's scroll state so h0 and the next load result can restore it.
        synchronized (this) {
            if (this.rootView != null) {
                AbsListView gridView = findGridView(this.rootView);
                if (gridView != null) {
                    this.listState = gridView.onSaveInstanceState();
                }
            }
        } // end synchronized block

        this.Y = true;
    }

    //fragment
    @Override
    public final void q0() {
        this.Y = true;

        // Update empty view
        synchronized (this) {
            // Skipped before a view exists; updateSortOptions still runs after it.
            if (this.rootView != null) {
                updateEmptyViewVisibility();
            }
        } // end synchronized block

        // Refresh the sort options and the host activity
        updateSortOptions();
    }

    @Override
    public final void refreshOnUiThread() {
        Activity activity = K();
        if (activity != null) {
            // The visibility update reads and changes views, so it is posted to the UI thread;
            // nothing is posted when K() returns null.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    updateEmptyViewVisibility();
                }
            });
        }
    }

    @Override
    public final void refreshOnUiThreadAlt() {
        Activity activity = K();
        // Posts the same visibility update as refreshOnUiThread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    updateEmptyViewVisibility();
                }

            });
        }
    }
}
