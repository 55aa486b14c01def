package com.ralvevan.facerrel;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.support.wearable.view.GridViewPager;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row 0 has one page per installed watchface, with the selected one first. Row 1 has a single
 * delete page that acts on the column last shown in row 0.
 */
public class BasicWatchFaceSwitcher extends Activity {

    private GridViewPager mViewPager;
    private WatchFaceGridAdapter mWatchFaceAdapter;
    private List<LegacyWatchFaceData> mWatchFaceList;

    private int lastColumn;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_watch);

        //Find the directory containing all Watch Faces
        File mDefaultDir = new File(Environment.getExternalStorageDirectory().getPath(), "Facer");

        //Load the currently selected watchface, so that we can exclude it from our list
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // tempID is used below as a regular expression over each whole directory name, so only a
        // full-name match excludes a directory.
        String tempID = prefs.getString("selected_watchface", "");

        //Create an empty ArrayList before scanning for watchfaces
        mWatchFaceList = new ArrayList<LegacyWatchFaceData>();

        //Scan the Directory for WatchFaces if it exists and is actually a directory. Then, add it into a List of WatchFaceData Objects
        if(mDefaultDir.exists()){
            File[] files = mDefaultDir.listFiles();
            // listFiles() returns null if the directory cannot be read.
            if(files != null && files.length > 0) {
                for (File mFile : mDefaultDir.listFiles()) {
                    //If this is a directory, and not a temporary watchface directory (for previously attempted downloads/corrupted installations)...
                    if (mFile.isDirectory() && !mFile.getName().endsWith("_tmp") && !mFile.getName().matches(tempID)) {
                        //Select the description file
                        File mTest = new File(mFile, "description.json");

                        //Only include directories that contain a description file
                        if (mTest.exists()) {
                            //Load the data
                            mWatchFaceList.add(new LegacyWatchFaceData(mFile.getName()));
                        }
                    }
                }
            }
        }

        //Comparator used to sort the watchface list
        Comparator<LegacyWatchFaceData> compare = new Comparator<LegacyWatchFaceData>() {
            @Override
            public int compare(LegacyWatchFaceData lhs, LegacyWatchFaceData rhs) {
                return lhs.compare(rhs, "2");
            }
        };

        //Sort the list if it has any entries
        if(mWatchFaceList != null && !mWatchFaceList.isEmpty()) {
            //Sort the Watchface List
            Collections.sort(mWatchFaceList, compare);
        }

        //Get the selected wtachface from Preferences; save it as LegacyWatchFaceData
        final LegacyWatchFaceData selectedFace = new LegacyWatchFaceData(prefs.getString("selected_watchface", "none_selected"));

        //If the currently selected watch face is valid, add it at the front
        if(!selectedFace.getID().matches("none_selected")) {
            // Inserting at index 0 keeps column 0 as the selected face, which onPageSelected
            // relies on.
            mWatchFaceList.remove(selectedFace);
            mWatchFaceList.add(0, selectedFace);
        }

        //Get a reference to the inflated ViewPager
        mViewPager = (GridViewPager) findViewById(R.id.pager);
        mWatchFaceAdapter = new WatchFaceGridAdapter(getFragmentManager());
        mViewPager.setAdapter(mWatchFaceAdapter);
        mViewPager.setOnPageChangeListener(new GridViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int row, int column, float rowOffset, float columnOffset, int rowOffsetPixels, int columnOffsetPixels) {
                //Nothing...
            }

            @Override
            public void onPageSelected(int row, int column) {
                // Row 0 records which column is shown. Moving to row 1 points the delete page at
                // that column.
                if(row == 0) {
                    synchronized (BasicWatchFaceSwitcher.this) {
                        lastColumn = column;
                    }
                } else {
                    if(lastColumn == 0) {
                        // Column 0 is the first list entry, which is the selected face when one
                        // is set.
                        deleteFaceFragment.setFaceID(mWatchFaceList.get(0).getID());
                    } else {
                        deleteFaceFragment.setFaceID(mWatchFaceList.get(lastColumn).getID());
                    }
                    deleteFaceFragment.setCallback(callback);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Nothing...
            }
        });
    }

    /**
     * Shared by every watchface page and by the delete page.
     */
    private WatchFaceFragment.Callback callback = new WatchFaceFragment.Callback() {
        @Override
        public void onWatchFaceSelected(String ID, String title) {
            //Log the selection
            Log.e(BasicWatchFaceSwitcher.class.getSimpleName(), "Watchface selected with ID [" + ID + "]");

            //Load our current preferences
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BasicWatchFaceSwitcher.this);

            //Set the new preference
            prefs.edit().putString("selected_watchface", ID).apply();

            //Built our intent
            Intent watchfaceIsSet = new Intent("com.ralvevan.facerrel.RELOAD_WATCHFACE");
            // apply() updates the in-memory preferences at once, so a receiver reading
            // "selected_watchface" already sees this ID.
            watchfaceIsSet.putExtra("WatchfaceID", ID);

            //Call the Broadcast manager, notifying it that we want to reload
            LocalBroadcastManager.getInstance(BasicWatchFaceSwitcher.this).sendBroadcast(watchfaceIsSet);

            //Create Analytics for setting the watchface
            JSONObject eventJson = new JSONObject();
            // If put() fails, an empty JSON object is sent instead.
            try {
                eventJson.put("WatchfaceID", ID);
            } catch (JSONException e) {
                //Ignored
            }

            //Send the Analytics
            final SendMessageTask<String> eventMessageTask = SendMessageTask.sendStringMessage(getApplicationContext(), "/facer/EVENT_WATCHFACE_SET");
            eventMessageTask.execute(eventJson.toString());

            //Kill the Activity
            finish();
        }
        @Override
        public void onWatchFaceDeleted(String ID) {
            File watchfaceToDelete = new File(Environment.getExternalStorageDirectory(), "Facer/" + ID);

            // Deletes the directory and everything in it before the Activity closes.
            FileUtils.deleteRecursive(watchfaceToDelete);

            //Kill the Activity
            finish();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The switcher closes whenever it leaves the foreground, so the list is rebuilt on every
        // open.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter supplying the watchface pages and the delete row.
     */
    private class WatchFaceGridAdapter extends FragmentGridPagerAdapter {

        public WatchFaceGridAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getFragment(int row, int col) {
            //If this is the first row, simply return a new WatchFaceFragment
            if(row == 0) {
                // col indexes straight into mWatchFaceList; getColumnCount keeps it in range.
                return WatchFaceFragment.newInstance(mWatchFaceList.get(col), callback);
            } else {
                //Instantiate the delete action fragment if unowned.
                synchronized (this) {
                    // One delete fragment is created and reused for every row-1 request.
                    // onPageSelected configures this same instance.
                    if(deleteFaceFragment == null) {
                        deleteFaceFragment = new DeleteFaceFragment();
                    }
                    return deleteFaceFragment;
                }
            }
        }

        @Override
        public int getRowCount() {
            //Only two rows; the deletion row, and the actual row.
            return 2;
        }

        @Override
        public int getColumnCount(int i) {
            //Return the Number of Watchfaces in the Queue
            if(i == 0) {
                // An empty list gives row 0 no pages.
                return mWatchFaceList.size();
            }

            //Only one Buttons in the deletion row
            return 1;
        }
    }

    //Declare a member variable for the DeleteFaceFragment
    private DeleteFaceFragment deleteFaceFragment;
}
