/*
 * Lists the watch faces stored in a "Facer" folder on external storage as a grid. update scans
 * that folder for subfolders whose names do not end in "_tmp" and that contain description.json,
 * builds one LegacyWatchFaceData per folder name, sorts them by the "prefWatchFaceSorting"
 * preference and rebuilds the adapter. Tapping a face opens EditorView with its id; addNew creates
 * a face with a random UUID and opens the editor with firstLaunch set. Status.mLastSeenInList
 * keeps the last tapped position and is shifted when the adapter reports a duplicate or a delete.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.ui.activities.EditorView;
import com.ralvevan.facerrel.ui.adapters.WatchFaceAdapter;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class MyWatchFacesFragment extends Fragment {
    /**
     * A static shared by all instances. It is set in newInstance and onCreate, and cleared in
     * onDestroy only when it still holds this fragment's activity.
     */
    private static Context mContext;
    private static boolean hasShown = false;
    private WatchFaceAdapter mWatchFaceAdapter;
    private View mView;
    private GridView mGrid;
    /**
     * Replaced by a new list on each update call.
     */
    private List<LegacyWatchFaceData> mWatchFaceList;
    private RelativeLayout mEmpty;

    /**
     * Holds the sort mode passed to LegacyWatchFaceData.compare. It is reloaded from preferences, with a
     * default of "2", before each sort.
     */
    private String compareMode = "0";
    /**
     * Records the tapped position in Status.mLastSeenInList before opening the editor for that
     * face.
     */
    private AdapterView.OnItemClickListener mEdit = new AdapterView.OnItemClickListener() {
        @TargetApi(21)
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Status.mLastSeenInList = position;

            Intent edit_intent = new Intent(getActivity(), EditorView.class);
            edit_intent.putExtra("id", mWatchFaceList.get(position).getID());
            edit_intent.putExtra("editable", false);
            getActivity().startActivity(edit_intent);
        }

    };

    /**
     * Each callback reloads the list from disk and then moves the remembered position. For
     * example, with a last seen position of 4, a duplicate at 2 gives 5 and a delete at 2 gives 3;
     * a change at 6 leaves it at 4.
     */
    private WatchFaceAdapter.OnDuplicateListener mDuplicateListener = new WatchFaceAdapter.OnDuplicateListener() {
        @Override
        public void onDuplicate(Integer pos) {
            update(false);
            if (pos <= Status.mLastSeenInList) {
                Status.mLastSeenInList++;
            }
        }

        @Override
        public void onDelete(Integer pos) {
            update(false);
            if (pos <= Status.mLastSeenInList) {
                Status.mLastSeenInList--;
            }
        }
    };

    /**
     * Stores the context in the static field before the fragment is attached, and gives the
     * fragment an empty arguments Bundle.
     */
    public static MyWatchFacesFragment newInstance(Context context) {
        mContext = context;
        MyWatchFacesFragment f = new MyWatchFacesFragment();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the User's Context
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContext == getActivity()) {
            mContext = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event is tracked on every resume, not only once per creation.
        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "My WatchFaces View", null, null);
        update(true);
        compareMode = PreferenceManager.getDefaultSharedPreferences(mContext).getString("prefWatchFaceSorting", "2");
        Collections.sort(mWatchFaceList, compare);
        if (Status.mLastSeenInList != 0) {
        }

    }

    /**
     * compareMode is read at the moment of comparison, so it must be set before any sort call.
     */
    private Comparator<LegacyWatchFaceData> compare = new Comparator<LegacyWatchFaceData>() {
        @Override
        public int compare(LegacyWatchFaceData lhs, LegacyWatchFaceData rhs) {
            return lhs.compare(rhs, compareMode);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_watchfaces, container, false);
        mGrid = (GridView) mView.findViewById(R.id.gridView);
        mEmpty = (RelativeLayout) mView.findViewById(R.id.empty);
        return mView;
    }

    /**
     * The entry is renamed first, to its path plus "_" and a random double, so the original name
     * is freed at once. The renamed tree is then deleted. If the rename fails, newFile does not
     * exist and nothing is deleted; any exception is caught and printed.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        try {

            File newFile = new File(fileOrDirectory.getPath() + "_" + Math.random());
            fileOrDirectory.renameTo(newFile);

            if (newFile != null) {
                // Children are removed first because File.delete fails on a non-empty directory.
                if (newFile.isDirectory() && newFile.listFiles().length != 0)
                    for (File child : newFile.listFiles()) {
                        if (child != null)
                            DeleteRecursive(child);
                    }
                if (newFile.exists())
                    newFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void update(boolean animate) {

        // The application context is used to read the sort preference that the comparator will
        // use.
        compareMode = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext()).getString("prefWatchFaceSorting", "2");

        JSONArray mWatchFaces = new JSONArray();

        File mDefaultDir = new File(Environment.getExternalStorageDirectory(), "Facer");

        // Check to see if mDefaultDir Exists
        if (mDefaultDir.exists()) {
            mWatchFaces = new JSONArray();

            // Populate JSONArray mWatchFaces
            File[] mFiles = mDefaultDir.listFiles();
            // listFiles returns null when the path is not a readable directory, so in that case no
            // faces are added.
            if (mFiles != null) for (File mFile : mFiles) {
                // Folders ending in "_tmp", and folders without a description.json, are not
                // listed.
                if (mFile.isDirectory() && !mFile.getName().endsWith("_tmp") && new File(mFile, "description.json").exists()) {
                    mWatchFaces.put(mFile.getName());
                }
            }
        }

        mWatchFaceList = new ArrayList<>();

        // If mWatchFaces isn't empty
        if (mWatchFaces.length() != 0) {
            // Fill mWatchFaceList with contents of mWatchFaces
            for (int i = 0; i < mWatchFaces.length(); i++) {
                try {
                    mLog.d("Dev", "Adding " + mWatchFaces.getString(i));
                    LegacyWatchFaceData temp = new LegacyWatchFaceData(mWatchFaces.getString(i));
                    mWatchFaceList.add(temp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Collections.sort(mWatchFaceList, compare);

        // Before onCreateView runs, the list is still built and sorted, but no grid is updated.
        if (mGrid != null) {
            mGrid.setAdapter(null);
            mWatchFaceAdapter = null;
            mWatchFaceAdapter = new WatchFaceAdapter(mContext, R.layout.layout_watchface_grid, mWatchFaceList, mDuplicateListener, false);
            mGrid.setAdapter(mWatchFaceAdapter);
            mGrid.setEmptyView(mEmpty);
            mGrid.setOnItemClickListener(mEdit);

            // Fades the grid in from transparent to opaque over 500 ms.
            if (animate) {
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(500);
                mGrid.startAnimation(anim);
            }
        }
    }

    /**
     * The new face is added to the list and the editor is opened. update(false) then rebuilds the
     * list from disk, so the entry stays only if its folder already holds description.json.
     */
    public void addNew(Activity context) {
        String ID = UUID.randomUUID().toString();
        LegacyWatchFaceData mWatchFaceData = new LegacyWatchFaceData(ID);
        mWatchFaceData.setBuildNumber(context.getResources());
        mWatchFaceData.setCreateTime();
        mWatchFaceData.setEditTime();
        mWatchFaceData.setCreator();
        mWatchFaceData.setIsBeta(false);
        mWatchFaceData.setWatch(((App) context.getApplication()).getWatchDevice());
        mWatchFaceList.add(mWatchFaceData);
        Intent launchIntent = new Intent(getActivity(), EditorView.class);
        launchIntent.putExtra("id", mWatchFaceData.getID());
        launchIntent.putExtra("editable", false);
        launchIntent.putExtra("firstLaunch", true);
        getActivity().startActivity(launchIntent);
        update(false);
    }
}
