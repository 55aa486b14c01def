package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy grid of faces: a fragment whose view (from {@link #createView}) holds a grid, an
 * optional header and an empty view; a loader ({@link #onCreateLoader(int)}, under
 * {@link #getLoaderId()}) fills the grid's adapter. The fragment listens to the
 * {@link CallbackBarrier} of its query while the server fetch behind the loader runs, and shows the
 * empty view only once loading is done ({@link #isDoneLoading}). As an {@link ActivitySourceProvider}
 * it hands its toolbar components to the activity.
 */
public abstract class BaseListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<WatchfaceItem>>, CallbackBarrier.Listener,
        ActivitySourceProvider {

    /** The grid's adapter, made by {@link #createAdapter()} when the view is created. */
    public ArrayAdapter<WatchfaceItem> listAdapter;

    public abstract ArrayAdapter<WatchfaceItem> createAdapter();

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract View findHeaderView(View rootView);

    public abstract GridView findGridView(View rootView);

    public abstract View findEmptyView(View rootView);

    public abstract AdapterView.OnItemClickListener createItemClickListener();

    public abstract int getLoaderId();

    public abstract Loader onCreateLoader(int loaderId);

    /** The items shown while nothing is loaded. */
    public List createEmptyItems(Activity activity) {
        return new ArrayList<WatchfaceItem>();
    }

    /** Whether loading is over once {@code resultCount} faces came back; the empty view waits for it. */
    public boolean isDoneLoading(int resultCount) {
        return true;
    }

    /** Whether the header shows with {@code count} faces loaded. */
    public boolean updateHeaderVisibility(int count) {
        return count > 0;
    }

    @Override
    public List<Object> getTabItems(@NonNull Activity activity) {
        return new ArrayList<Object>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = createView(inflater, container, savedInstanceState);
        synchronized (this) {
            listAdapter = createAdapter();
        }
        GridView gridView = findGridView(rootView);
        if (gridView != null) {
            gridView.setAdapter(listAdapter);
            gridView.setOnItemClickListener(createItemClickListener());
        }
        showState(rootView, 0);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LoaderManager.getInstance(this).initLoader(getLoaderId(), null, this);
    }

    @NonNull
    @Override
    public final Loader<List<WatchfaceItem>> onCreateLoader(int id, Bundle args) {
        return (Loader<List<WatchfaceItem>>) onCreateLoader(id);
    }

    @Override
    public final void onLoadFinished(@NonNull Loader<List<WatchfaceItem>> loader, List<WatchfaceItem> data) {
        onLoadFinished2(loader, data);
    }

    /** Puts the loaded faces in the grid, then shows the header and the empty view as they apply. */
    public void onLoadFinished2(Loader<List<WatchfaceItem>> loader, List<WatchfaceItem> data) {
        ArrayAdapter<WatchfaceItem> adapter = listAdapter;
        if (adapter != null) {
            adapter.setNotifyOnChange(false);
            adapter.clear();
            if (data != null) {
                adapter.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
        showState(getView(), data != null ? data.size() : 0);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<WatchfaceItem>> loader) {
        ArrayAdapter<WatchfaceItem> adapter = listAdapter;
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(createEmptyItems(getActivity()));
        }
    }

    /** Loads the grid again (e.g. once its query or collection changed). */
    public void refreshGrid() {
        if (isAdded() && getView() != null) {
            LoaderManager.getInstance(this).restartLoader(getLoaderId(), null, this);
        }
    }

    /** The fetch behind the loader is done: the empty view may show now. */
    @Override
    public void onBarrierReached() {
        View view = getView();
        if (view != null) {
            view.post(() -> showState(getView(), listAdapter != null ? listAdapter.getCount() : 0));
        }
    }

    /** A new fetch started: faces from the server come through the loader. */
    @Override
    public void onReset() {
        View view = getView();
        if (view != null) {
            view.post(() -> showState(getView(), listAdapter != null ? listAdapter.getCount() : 0));
        }
    }

    private void showState(View rootView, int count) {
        if (rootView == null) {
            return;
        }
        View header = findHeaderView(rootView);
        if (header != null) {
            header.setVisibility(updateHeaderVisibility(count) ? View.VISIBLE : View.GONE);
        }
        View empty = findEmptyView(rootView);
        if (empty != null) {
            empty.setVisibility(count <= 0 && isDoneLoading(count) ? View.VISIBLE : View.GONE);
        }
    }
}
