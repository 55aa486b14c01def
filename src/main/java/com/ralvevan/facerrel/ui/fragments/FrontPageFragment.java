/*
 * Shows two grids of remote watch faces: one filled from Parse "Watchface" rows with status
 * "featured" and one from rows with status "active", each sorted by priority and then creation
 * time and capped at three rows. onResume calls update, which starts both background queries. Each
 * FindCallback starts a worker thread that fetches each row, decodes its preview and reads its
 * color into a new list. It then posts to the UI thread, which refills that grid's shared list and
 * builds a new adapter over it. Both callbacks post through mFeaturedFaces, so onCreateView must
 * have run before any query returns.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.RemoteWatchFaceData;
import com.ralvevan.facerrel.ui.activities.RemoteBrowseActivity;
import com.ralvevan.facerrel.ui.activities.RemoteWatchFaceActivity;
import com.ralvevan.facerrel.ui.adapters.RemoteSmallWatchFaceAdapter;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class FrontPageFragment extends Fragment {

    /**
     * Set in onCreateView; the featured grid also serves as the Handler target for posts from both
     * worker threads.
     */
    private GridView mFeaturedFaces, mSubmittedFaces;
    /**
     * Each refresh replaces the adapter object rather than notifying the old one.
     */
    private RemoteSmallWatchFaceAdapter mRemoteSmallAdapter;
    private RemoteSmallWatchFaceAdapter mRemoteSubmittedSmallAdapter;
    /**
     * These lists back the adapters and also serve as locks. Each one is cleared and refilled in
     * place on the UI thread, so the adapter always reads the same list object.
     */
    private final List<RemoteWatchFaceData> mWatchFaceList = new ArrayList<RemoteWatchFaceData>(), mSubmittedWatchFaceList = new ArrayList<RemoteWatchFaceData>();
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper2.getInstance(getActivity()).trackEvent(null, "Homepage View", null, null);
    }

    /**
     * Parse hands over the matching rows, or an exception. The rows are processed on a new thread
     * because fetchIfNeeded and getData are blocking calls.
     */
    FindCallback<ParseObject> parseUpdateCallback = new FindCallback<ParseObject>() {
        @Override
        public void done(final List<ParseObject> list, ParseException e) {
            if (e == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Holding the list's lock means two overlapping refreshes cannot
                        // interleave their row fetches.
                        synchronized (mWatchFaceList) {
                            // Rows are collected here, off the UI thread, so that the list the
                            // adapter reads is only changed inside the posted runnable.
                            final List<RemoteWatchFaceData> fresh = new ArrayList<RemoteWatchFaceData>();
                            for (int i = 0; i < list.size(); i++) {
                                try {
                                    // A row with no "preview" file is skipped, so the grid can
                                    // show fewer than the three rows the query returned.
                                    ParseFile previewPic = list.get(i).fetchIfNeeded().getParseFile("preview");
                                    if (previewPic == null) continue;
                                    // The color stays 0 when the field is absent or cannot be
                                    // read.
                                    int color = 0;
                                    if (list.get(i).get("primary_dark_color") != null) {
                                        // The field may hold a color string, which
                                        // Color.parseColor reads (for example "#303F9F" gives the
                                        // opaque int 0xFF303F9F), or a number, which is used as
                                        // the int as is. A string that parseColor rejects leaves
                                        // the color at 0.
                                        if (list.get(i).get("primary_dark_color") instanceof String) {
                                            try {
                                                color = Color.parseColor(list.get(i).getString("primary_dark_color"));
                                            } catch (IllegalArgumentException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                color = list.get(i).getInt("primary_dark_color");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // The preview bytes are decoded twice, into two separate
                                    // Bitmaps, and passed as the last two arguments; getData is
                                    // called once for each decode and once for each length.
                                    RemoteWatchFaceData tmp = new RemoteWatchFaceData(list.get(i).getObjectId(), list.get(i).getString("title"), "tmp", list.get(i).getString("description"), list.get(i).getString("features"), list.get(i).getInt("watch_type"), color, BitmapFactory.decodeByteArray(previewPic.getData(), 0, previewPic.getData().length), BitmapFactory.decodeByteArray(previewPic.getData(), 0, previewPic.getData().length));
                                    fresh.add(tmp);
                                } catch (ParseException e) {
                                    // A ParseException drops only this row; the loop goes on with
                                    // the next one.
                                    Log.d("ParsePull", "Error getting files.", e);
                                }
                            }
                            // The swap runs later on the UI thread, after this thread has released
                            // the lock, using the finished fresh list.
                            mFeaturedFaces.post(new Runnable() {
                                public void run() {
                                    // The fragment may have been detached while the rows were
                                    // loading; in that case the results are dropped and nothing is
                                    // touched.
                                    final Activity activity = getActivity();
                                    if (mFeaturedFaces != null && activity != null) {
                                        // The grid is left without an adapter while the shared
                                        // list is cleared and refilled. A new adapter is then
                                        // built over the same list object.
                                        mFeaturedFaces.setAdapter(null);
                                        mWatchFaceList.clear();
                                        mWatchFaceList.addAll(fresh);
                                        mRemoteSmallAdapter = null;
                                        mRemoteSmallAdapter = new RemoteSmallWatchFaceAdapter(activity, R.layout.layout_watchface_grid_small, mWatchFaceList);
                                        mFeaturedFaces.setAdapter(mRemoteSmallAdapter);
                                        // The position in the grid equals the index in
                                        // mWatchFaceList, because the adapter is backed by that
                                        // list.
                                        mFeaturedFaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                final Activity activity = getActivity();
                                                if (activity != null) {
                                                    Intent launchIntent = new Intent(activity, RemoteWatchFaceActivity.class);
                                                    launchIntent.putExtra("id", mWatchFaceList.get(position).getParseID());
                                                    startActivity(launchIntent);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }).start();
            } else {
                // On a query error the grid keeps whatever it showed before.
                Log.e("ParsePull", "Error with Parse data.");
                e.printStackTrace();
            }
        }
    };

    /**
     * Works the same way as the featured callback, but for "active" rows and the submitted grid.
     * It locks its own list, so the two refreshes can run at the same time.
     */
    FindCallback<ParseObject> parseUpdateCallbackSubmitted = new FindCallback<ParseObject>() {
        @Override
        public void done(final List<ParseObject> list, ParseException e) {
            if (e == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSubmittedWatchFaceList) {
                            final List<RemoteWatchFaceData> fresh = new ArrayList<RemoteWatchFaceData>();
                            for (int i = 0; i < list.size(); i++) {
                                try {
                                    ParseFile previewPic = list.get(i).fetchIfNeeded().getParseFile("preview");
                                    if (previewPic == null) continue;
                                    int color = 0;
                                    if (list.get(i).get("primary_dark_color") != null) {
                                        if (list.get(i).get("primary_dark_color") instanceof String) {
                                            try {
                                                color = Color.parseColor(list.get(i).getString("primary_dark_color"));
                                            } catch (IllegalArgumentException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                color = list.get(i).getInt("primary_dark_color");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    RemoteWatchFaceData tmp = new RemoteWatchFaceData(list.get(i).getObjectId(), list.get(i).getString("title"), "tmp", list.get(i).getString("description"), list.get(i).getString("features"), list.get(i).getInt("watch_type"), color, BitmapFactory.decodeByteArray(previewPic.getData(), 0, previewPic.getData().length), BitmapFactory.decodeByteArray(previewPic.getData(), 0, previewPic.getData().length));
                                    fresh.add(tmp);
                                } catch (ParseException e) {
                                    Log.d("ParsePull", "Error getting files.", e);
                                }
                            }
                            // The post goes through the featured grid's handler, but the check and
                            // the update below act on mSubmittedFaces.
                            mFeaturedFaces.post(new Runnable() {
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (mSubmittedFaces != null && activity != null) {
                                        mSubmittedFaces.setAdapter(null);
                                        mSubmittedWatchFaceList.clear();
                                        mSubmittedWatchFaceList.addAll(fresh);
                                        mRemoteSubmittedSmallAdapter = null;
                                        mRemoteSubmittedSmallAdapter = new RemoteSmallWatchFaceAdapter(activity, R.layout.layout_watchface_grid_small, mSubmittedWatchFaceList);
                                        mSubmittedFaces.setAdapter(mRemoteSubmittedSmallAdapter);
                                        mSubmittedFaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Uses the activity captured when the adapter was
                                                // built, rather than reading getActivity again at
                                                // click time.
                                                Intent launchIntent = new Intent(activity, RemoteWatchFaceActivity.class);
                                                launchIntent.putExtra("id", mSubmittedWatchFaceList.get(position).getParseID());
                                                startActivity(launchIntent);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                }).start();
            } else {
                Log.e("ParsePull", "Error with Parse data.");
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Both sections are queried again on every resume, so returning to the fragment reloads
        // them.
        update();
    }

    /**
     * Fills the featured grid: newest createdAt breaks ties in priority, and at most three rows
     * come back.
     */
    public void updateFeatured() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Watchface");
        query.whereEqualTo("status", "featured");
        query.addDescendingOrder("priority");
        query.addDescendingOrder("createdAt");
        query.setLimit(3);
        query.findInBackground(parseUpdateCallback);
    }

    /**
     * The two queries are independent, so their callbacks can finish in either order.
     */
    public void update() {
        updateFeatured();
        updateSelected();
    }
    /**
     * Fills the second grid from rows whose status is "active".
     */
    public void updateSelected() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Watchface");
        query.whereEqualTo("status", "active");
        query.addDescendingOrder("priority");
        query.addDescendingOrder("createdAt");
        query.setLimit(3);
        query.findInBackground(parseUpdateCallbackSubmitted);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_store_page, container, false);
        mFeaturedFaces = (GridView) mView.findViewById(R.id.gridView);
        mSubmittedFaces = (GridView) mView.findViewById(R.id.gridView2);
        // The blank views are shown whenever a grid has no adapter items, which includes the time
        // before the first result arrives.
        mFeaturedFaces.setEmptyView(mView.findViewById(R.id.blank_1));
        mSubmittedFaces.setEmptyView(mView.findViewById(R.id.blank_2));
        // One listener serves both section titles. The view id selects which status string is
        // passed to RemoteBrowseActivity as "location".
        View.OnClickListener mBrowseClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                if (activity != null) {
                    switch (v.getId()) {
                        case R.id.title_featured:
                            Intent browse = new Intent(activity, RemoteBrowseActivity.class);
                            browse.putExtra("location", "featured");
                            activity.startActivity(browse);
                            break;
                        case R.id.title_community:
                            browse = new Intent(activity, RemoteBrowseActivity.class);
                            browse.putExtra("location", "active");
                            activity.startActivity(browse);
                    }
                }
            }
        };
        mView.findViewById(R.id.title_featured).setOnClickListener(mBrowseClick);
        mView.findViewById(R.id.title_community).setOnClickListener(mBrowseClick);
        return mView;
    }

}
