package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.RemoteWatchFaceData;
import com.ralvevan.facerrel.ui.activities.RemoteWatchFaceActivity;
import com.ralvevan.facerrel.ui.adapters.RemoteWatchFaceAdapter;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.galvovik.gridview.PagingGridView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass of {@link Fragment} that contains a {@link android.widget.GridView}
 * that is populated with watch faces sourced from Parse.
 */
public class RemoteFaceListFragment extends Fragment {

    // Parse column names
    private static final String PRIMARY_DARK_COLOR = "primary_dark_color";
    private static final String CREATED_AT = "createdAt";
    private static final String PRIORITY = "priority";

    // Views
    private PagingGridView gridView;
    private Context mContext;

    // Data and Networking
    private static int FETCH_COUNT = 100;
    private RemoteWatchFaceAdapter mWatchFaceAdapter;
    private String category = "0";
    /**
     * Rows already received for this category, used as the skip offset of the next query. It grows
     * by the full page size, entries that failed to parse included, so after two full pages of 100
     * the next query skips 200.
     */
    private int pagination = 0;

    /* <editor-fold desc="1. Lifecycle Logic"> */

    public static RemoteFaceListFragment newInstance(Context context, String category) {
        RemoteFaceListFragment f = new RemoteFaceListFragment();

        // Supply required parameters as an argument.
        Bundle args = new Bundle();
        // The category is kept in the bundle; the context is held only in the field set below.
        args.putString("category", category);
        f.setArguments(args);

        //assign required fields
        f.category = category;
        // Only used until onCreateView replaces it with the host activity.
        f.mContext = context;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString("category", category);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event name is built from the category, e.g. "3 WatchFaces View".
        AnalyticsHelper2.getInstance(mContext).trackEvent(null, this.category + " WatchFaces View", null, null);
    }

    /**
     * Creates an instance of this.gridView and populates it with the
     * {@link #mWatchFaceAdapter} after it is instantiated.
     *
     * @param inflater           automatically inserted LayoutInflater
     * @param container          container for this fragment
     * @param savedInstanceState previously saved fragment state bundle, if used
     * @return inflated fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment view; retain a reference to is GridView.
        View view = inflater.inflate(R.layout.fragment_remote_face_list, container, false);

        // Initialize all of the core components of our GridView inside a synchronized block to ensure proper writes.
        synchronized (this) {
            // Same monitor as queryFaces and onFinishLoading, so those never see a half-built grid
            // or adapter.
            this.gridView = (PagingGridView) view.findViewById(R.id.gridView);
            // The spinner is the empty view, so it shows only while the adapter has no items.
            ProgressBar progressSpinner = (ProgressBar) view.findViewById(R.id.blank_1);
            Activity activity = getActivity();
            mContext = activity;

            // Initialize the GridView adapter
            this.mWatchFaceAdapter = new RemoteWatchFaceAdapter(activity, R.layout.layout_watchface_grid, new ArrayList<RemoteWatchFaceData>());

            // Bind the GridView's empty state, adapter, and onItemClickListener
            this.gridView.setEmptyView(progressSpinner);
            // Starts true so the first queryFaces call passes its hasMoreItems check.
            this.gridView.setHasMoreItems(true);
            this.gridView.setAdapter(this.mWatchFaceAdapter);
            this.gridView.setOnItemClickListener(this.mEdit);
            this.gridView.setPagingableListener(new PagingGridView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    // Paging calls go through the same hasMoreItems guard, so once a short page
                    // has arrived no further queries start.
                    RemoteFaceListFragment.this.queryFaces();
                }
            });
        }

        //load previews
        queryFaces();
        return view;
    }

    /* </editor-fold> */

    /**
     * Queries the Parse database for a list of watch face previews and triggers a download of the
     * image thumbnails that are stored at each entry.
     */
    private void queryFaces() {
        synchronized (this) {
            // With nothing left to load, this only clears the loading flag and adds no data.
            if (this.gridView.hasMoreItems()) {
                // Set up the Parse query for the Watchface class
                ParseQuery<ParseObject> query = ParseQuery.getQuery("Watchface");
                // The category string is matched against the "status" column.
                query.whereEqualTo("status", category);
                query.setLimit(FETCH_COUNT);

                // Order by priority, then newest first
                query.addDescendingOrder(PRIORITY);
                // Priority first, with creation time breaking ties. Skip-based paging relies on
                // this order staying the same between requests; rows moving between pages would be
                // repeated or missed.
                query.addDescendingOrder(CREATED_AT);

                // Initiate the query in another thread
                synchronized (this) {
                    // Reentrant lock on the same monitor; pagination is advanced under it by
                    // CompileDataTask.
                    query.setSkip(pagination);
                }
                query.findInBackground(this.parseUpdateCallback);
                Log.i("ParsePull", "Started a ParseQuery to fetch more Watch Face Previews.");
            } else {
                onFinishLoading(false, null);
            }
        }
    }

    /**
     * Anonymous implementation of FindCallback, which is called
     * when the find request completes; hands the results to a
     * {@link CompileDataTask} for processing.
     */
    FindCallback<ParseObject> parseUpdateCallback = new FindCallback<ParseObject>() {
        @Override
        public void done(List<ParseObject> list, ParseException e) {
            Log.i("ParsePull", "Parse finished fetching the list of Watch Face Previews.");
            if (e != null) {
                // Only OBJECT_NOT_FOUND stops paging. Other errors are logged and only the loading
                // flag is cleared.
                if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                    // No objects found; cancel further requests.
                    onFinishLoading(false, null);
                    Log.w("ParsePull", "Encountered a ParseException with the OBJECT_NOT_FOUND code; ignoring subsequent update requests.");
                } else {
                    Log.e("ParsePull", "Error loading parse data; aborting.", e);
                    onFinishLoading(true, null);
                }
            } else {
                // An AsyncTask instance can execute only once, so each result gets a new task.
                CompileDataTask compileDataTask = new CompileDataTask();
                compileDataTask.execute(list);
            }
        }
    };

    /**
     * Uses the Android AsyncTask Framework to compile watch face
     * preview data into workable {@link RemoteWatchFaceData} data
     * for use by the GridView.
     */
    private class CompileDataTask extends AsyncTask<List<ParseObject>, Void, ArrayList<RemoteWatchFaceData>> {
        //determines if there is more data to load or not
        private boolean hasMore = true;

        @Override
        protected ArrayList<RemoteWatchFaceData> doInBackground(List<ParseObject>[] objects) {
            // Check for valid input parameters
            if (objects.length <= 0) return null;
            // Only the first list passed to execute is processed.
            List<ParseObject> list = objects[0];
            Log.i("ParsePull", "Fetching image previews for [" + list.size() + "] Watch Face Previews...");

            //scrub through remote data
            ArrayList<RemoteWatchFaceData> watchFacePreviews = new ArrayList<>();
            for (ParseObject currentData : list) {
                try {
                    // Build the base Preview asset download data
                    ParseFile previewFile = currentData.fetchIfNeeded().getParseFile("preview");
                    String previewUrl = previewFile != null ? previewFile.getUrl() : null;

                    //extract author info
                    ParseUser currentUser = currentData.getParseUser("user");
                    String authorImageUrl = null;
                    String authorName = null;
                    if (currentUser != null && currentUser.has("file")) {
                        authorImageUrl = currentUser.getParseFile("file").getUrl();
                        authorName = currentUser.getString("displayName");
                    }

                    //get valid colors
                    int color = 0;
                    try {
                        // A string value goes through Color.parseColor ("#FF0000" gives
                        // 0xFFFF0000); otherwise the column is read as an int color.
                        if (currentData.getString(PRIMARY_DARK_COLOR) != null) {
                            color = Color.parseColor(currentData.getString(PRIMARY_DARK_COLOR));
                        } else {
                            color = currentData.getInt(PRIMARY_DARK_COLOR);
                        }
                    } catch (Exception exception) {
                        // On failure color stays 0 and the entry is still added below.
                        Log.w("ParsePull", "Encountered an issue while attempting to parse color info for watch face [" + currentData.getObjectId() + "]; skipping entry.", exception);
                    }

                    //load a unique RemoteWatchFaceData object
                    RemoteWatchFaceData watchFace = new RemoteWatchFaceData(
                            currentData.getObjectId(),
                            currentData.getString("title"),
                            authorName,
                            currentData.getString("description"),
                            currentData.getString("features"),
                            currentData.getInt("watch_type"),
                            color,
                            previewUrl,
                            authorImageUrl);

                    //commit watch face to array of watch faces
                    watchFacePreviews.add(watchFace);
                } catch (ParseException exception) {
                    Log.e("ParsePull", "Encountered an unexpected ParseException while parsing entry [" + currentData.getObjectId() + "]; skipping, stacktrace follows.", exception);
                }
            }

            // Append the offset by the number of items we downloaded
            synchronized (RemoteFaceListFragment.this) {
                // Advanced by rows received rather than rows kept, so entries skipped above are
                // not fetched again. Locked on the fragment because queryFaces reads it.
                pagination += list.size();
            }
            // A short page means the end: with FETCH_COUNT 100, a page of 37 rows stops further
            // paging.
            if (list.size() < FETCH_COUNT) {
                synchronized (this) {
                    this.hasMore = false;
                }
            }

            //return data
            return watchFacePreviews;
        }

        @Override
        protected void onPostExecute(ArrayList<RemoteWatchFaceData> watchFaces) {
            super.onPostExecute(watchFaces);

            //hand the compiled data back to the fragment
            synchronized (this) {
                // hasMore is written in doInBackground; AsyncTask makes that write visible here on
                // the main thread.
                onFinishLoading(this.hasMore, watchFaces);
            }
            Log.i("ParsePull", "Successfully added [" + watchFaces.size() + "] watch face previews to the listing.");
        }
    }

    /**
     * Synchronized final callback for when data is loaded; reverts loading state when complete.
     *
     * @param hasMore whether more items can be paged in after this load.
     * @param data    watch face previews to append to the list; if null or empty,
     *                nothing is added.
     */
    private synchronized void onFinishLoading(boolean hasMore, List<RemoteWatchFaceData> data) {
        //reset loading if we still have the component
        if (gridView != null) {
            // Always clears the loading flag, even when data is null or empty.
            this.gridView.setHasMoreItems(hasMore);
            this.gridView.setIsLoading(false);

            //append data
            if (data != null && data.size() > 0) {
                mWatchFaceAdapter.addAll(data);
                mWatchFaceAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * OnItemClickListener implementation for launching the RemoteWatchFaceActivity on clicking watch faces
     */
    private AdapterView.OnItemClickListener mEdit = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //launch the activity for the selected watch face
            if (mWatchFaceAdapter != null) {
                Intent edit_intent = new Intent(getActivity(), RemoteWatchFaceActivity.class);
                // The position indexes the adapter; its Parse object id is passed as the "id"
                // extra.
                edit_intent.putExtra("id", mWatchFaceAdapter.getItem(position).getParseID());
                mContext.startActivity(edit_intent);
            }
        }
    };
}
