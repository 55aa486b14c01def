/*
 * Lists one directory's contents so the user can pick from them. onCreate takes the start
 * directory from the startDir extra, or else the external storage root, and reads the mode extra.
 * populateList then fills the ListView with subdirectories plus, depending on mode, font or face
 * and zip files. Clicks go to DirectoryClickListener with the same list. When an OK result arrives
 * for the request code checked in onActivityResult, its chosenDir extra becomes this activity's
 * own result and the activity finishes.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.adapters.DirectoryPickerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.DirectoryClickListener;
import unnamed.EdgeToEdgeHelper;

/**
 * Directory picker class.
 */
public class DirectoryPicker extends AppCompatActivity {
    /**
     * Directory that populateList shows; onCreate sets it, so it is non-null before the first
     * listing.
     */
    public File currentDir;
    /**
     * Selects which plain files are listed besides directories: 1 adds .ttf, 2 adds .face and
     * .zip, and 0 or any other value adds none.
     */
    public int mode = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes or non-OK results are ignored and the picker stays open.
        if ((requestCode == 43522432) && (resultCode == RESULT_OK)) {

            String chosenDir = (String) data.getExtras().get("chosenDir");
            Intent result = new Intent();
            result.putExtra("chosenDir", chosenDir);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Track the screen view
        Tracker tracker = App.getInstance().getTracker(App.TrackerName.APP_TRACKER);
        tracker.set("&cd", "Import View");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Default to root on SD card, if not overridden in the intent
        Bundle b = getIntent().getExtras();
        // The storage root is replaced only when startDir names an existing directory; a missing
        // path keeps the root.
        currentDir = Environment.getExternalStorageDirectory();

        if (b != null) {
            String dirStart = b.getString("startDir");
            boolean showHidden = b.getBoolean("showHidden", false);
            boolean onlyDirs = b.getBoolean("onlyDirs", false);
            if (dirStart != null) {
                File startDir = new File(dirStart);
                if (startDir.isDirectory()) {
                    currentDir = startDir;
                }
            }
        }

        // Set up the action bar, if available
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        // Inflate layout and apply edge-to-edge styling
        setContentView(R.layout.activity_directory_picker);
        EdgeToEdgeHelper.apply(this);

        // Populate the list
        this.mode = this.getIntent().getIntExtra("mode", 0);
        // The mode is read before listing because the file filter in populateList depends on it.
        this.populateList();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Attempt to navigate back to the source activity
                this.getOnBackPressedDispatcher().onBackPressed();
                // After dispatching back, this still falls through to super, so the return value
                // comes from the superclass.
                break;
        }

        // Default response
        return super.onOptionsItemSelected(item);
    }

    /**
     * Function to populate the directory list.
     */
    public final void populateList() {
        ListView list = (ListView) findViewById(R.id.head_directory);

        list.setTextFilterEnabled(true);
        if (!currentDir.canRead()) {
            Toast.makeText(getApplicationContext(), "Could not read folder contents.", Toast.LENGTH_LONG).show();
        } else {
            File[] dirs = currentDir.listFiles();
            // listFiles can return null on an I/O error even after canRead passed; returning here
            // leaves the list without a new adapter.
            if (dirs == null) {
                Toast.makeText(getApplicationContext(), "Could not read folder contents.", Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<File> dir = new ArrayList<File>();

            for (File file : dirs) {
                // Names are lowercased before comparing, so "Facer" or "FACER2" folders are hidden
                // as directories. In mode 2, "watch.face" is kept and "notes.txt" is dropped.
                if (file.isDirectory() && !file.getName().toLowerCase().equals("facer") && !file.getName().toLowerCase().equals("facer2")) {
                    dir.add(file);
                } else {
                    if (mode == 1) {
                        if (file.getName().endsWith(".ttf")) {
                            dir.add(file);
                        }
                    } else if (mode == 2) {
                        if (file.getName().endsWith(".face")) {
                            dir.add(file);
                        } else if (file.getName().endsWith(".zip")) {
                            dir.add(file);
                        }
                    }
                }
            }

            // Sorting by File's natural path order happens before the parent is inserted, so the
            // parent entry stays first.
            Collections.sort(dir);

            // Offer the parent directory as the first entry
            if ((dirs.length > 0) && (!dirs[0].getParentFile().getName().matches("sdcard0")) && (!dirs[0].getParentFile().getName().matches("legacy")) && (dirs[0].getParentFile().isDirectory()) && (dirs[0].getParentFile().canWrite())) {
                // The parent of the first child is currentDir, so this adds currentDir's own
                // parent. For example, /storage/emulated/0/Download gives /storage/emulated/0. It
                // is skipped when currentDir is empty, is named sdcard0 or legacy, or is not a
                // writable directory.
                dir.add(0, dirs[0].getParentFile().getParentFile());
            }

            DirectoryPickerAdapter dirList = new DirectoryPickerAdapter(this, R.layout.directory_item, dir);
            list.setAdapter(dirList);
            // The listener gets the same list as the adapter, so clicked positions map to the
            // shown files.
            list.setOnItemClickListener(new DirectoryClickListener(this, dir));
        }
    }
}
