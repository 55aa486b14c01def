package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.fragments.RemoteFaceListFragment;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

/**
 * Hosts a {@link RemoteFaceListFragment} which provides the user with
 * a remote listing of watchfaces to browse.
 *
 * The title is set to "Featured Faces" or "Community Faces" based on
 * the "location" string extra of the intent used to start the activity.
 */
public class RemoteBrowseActivity extends AppActivity {

    /**
     * The String used when logging messages to LogCat for this class.
     */
    public static final String LOGTAG = "RemoteBrowseActivity";

    /**
     * The remote listing to show, taken from the "location" extra.
     */
    String directory;

    /**
     * When the {@link ParseQuery#getInBackground(String, GetCallback)}
     * callback is finished, this {@link GetCallback} will be triggered
     * as a return callback.
     *
     * This callback will initiate another task (via {@link AsyncTask})
     * which handles a {@link UnCompress} and file copy of data acquired
     * via queries.
     */
    private GetCallback<ParseObject> mDataCallback = new GetCallback<ParseObject>() {
        @Override
        public void done(ParseObject object, ParseException e) {

            // Shown before the result is checked, so the downloading message also appears when the
            // fetch failed.
            showDownloadingSnackBar();

            if (object != null && e == null) {

                //Fetch, write and unzip the watchface off the main thread
                new AsyncTask<ParseObject, Void, Void>() {
                    @Override
                    protected Void doInBackground(ParseObject... params) {
                        if (params != null && params.length != 0) {

                            try
                            {
                                //Finally fetch the watch faces data, then
                                // cast our Parsefile to an actual file
                                final ParseObject watchFaceMetaData = params[0].fetchIfNeeded();
                                ParseFile watchfaceFile = watchFaceMetaData.getParseFile("file");

                                //Also fetch the author's metadata.
                                final ParseUser author = watchFaceMetaData.getParseUser("user");
                                ParseUser authorMetaData = null;
                                HashMap<String, Object> parameters = new HashMap<>();
                                parameters.put("userId", author.getObjectId());

                                // The author lookup is optional: on failure authorMetaData stays
                                // null and the author fields are skipped below.
                                try {
                                    authorMetaData =
                                            (ParseUser) ParseCloud.callFunction("fetchUser", parameters);
                                }
                                catch (Exception cloudException) {
                                    Log.e(getClass().getSimpleName(),
                                            "Encountered an unexpected exception of type ["
                                                    + cloudException.getClass().getSimpleName() + "] while " +
                                                    "attempting to author metadata; aborting.",
                                            cloudException);
                                }

                                //Fetch the cache directory, establish zip file location, and write data.
                                File outputDir = getCacheDir();
                                // Named after the remote object ID in the cache directory, so
                                // downloading the same face again overwrites the same zip.
                                File zipLocation = new File(outputDir, watchFaceMetaData.getObjectId() + ".zip");
                                WriteFile tempWriter = new WriteFile();
                                tempWriter.write(zipLocation, watchfaceFile.getData());

                                //Unzip file in a new directory
                                final String dupID = UUID.randomUUID().toString();
                                // A final copy is needed for use inside the anonymous listener
                                // below.
                                final ParseUser finalAuthorMetaData = authorMetaData;

                                //Unzips files in new directory, then fills in the metadata
                                new UnCompress(Environment.getExternalStorageDirectory() + "/Facer/" + dupID + "/",
                                        zipLocation.getAbsolutePath(), new UnCompress.OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        //Add metadata (whole package)
                                        LegacyWatchFaceData data = new LegacyWatchFaceData(dupID);
                                        // The local copy keeps the source object as its parent,
                                        // and the remote ID itself is removed from the copy.
                                        data.setParentId(watchFaceMetaData.getObjectId());
                                        data.removeParseID();
                                        data.setEditTime();

                                        if (finalAuthorMetaData != null) {
                                            data.setAuthor(finalAuthorMetaData.getString("displayName"));

                                            if (finalAuthorMetaData.has("file")) {
                                                data.setAuthorImageUrl(finalAuthorMetaData.getParseFile("file").getUrl());
                                            }
                                        }

                                        //Try to get additional metadata
                                        data.setDescription(watchFaceMetaData.getString("description"));
                                        showViewSnackBar(data.getName());
                                    }

                                    @Override
                                    public void onError() {
                                        Log.d("ERRO", "r");
                                    }
                                }).unzip();
                            }
                            catch (ParseException exception)
                            {
                                Log.w("RemoteBrowseActivity",
                                        "Failed to acquire watchface file when downloading to " +
                                        "My Watchfaces. ",
                                        exception);
                            }
                        }

                        return null;
                    }
                }.execute(object);
            }
            //Other exception (e.g. in the event of a network error)
            else {
                Log.d("RemoteBrowseActivity", "Error retrieving object from Parse. " +
                        "Trace follows. ", e);
            }
        }
    };

    /**
     * Home triggers back navigation, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Standard onCreate overriden method.
     *
     * @param savedInstanceState Saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Setup up the Actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Subtitle and title
        if (getIntent().hasExtra("location"))
        {
            // Without a "location" extra, directory stays null and is passed to the fragment
            // as-is.
            directory = getIntent().getStringExtra("location");

            //Set a different subtitle based on intent data.
            if (directory.matches("featured")) {

                //Direct user towards featured watchfaces
                getSupportActionBar().setTitle(R.string.featured_watchfaces);
            }
            else if (directory.matches("active")){

                //Direct user towards community watchfaces
                getSupportActionBar().setTitle(R.string.community_watchfaces);
            }
        }

        //Set as our view, then build and add
        setContentView(R.layout.activity_fragment_view);
        RemoteFaceListFragment fragment = RemoteFaceListFragment.newInstance(this, directory);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    /**
     * Shows a SnackBar while the watchface is being downloaded.
     */
    private void showDownloadingSnackBar()
    {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.mainLayout),
                getResources().getString(R.string.downloading), Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /**
     * Used to show the final SnackBar
     */
    private void showViewSnackBar(String watchfaceName)
    {
        // Skipped when mainLayout is not in the current layout.
        if (findViewById(R.id.mainLayout) != null)
        {
            //Create the Snackbar
            Snackbar snackbar = Snackbar.make(findViewById(R.id.mainLayout),
                    getResources().getString(R.string.sync_saved, watchfaceName),
                    Snackbar.LENGTH_LONG);

            //Uppercase action text
            snackbar.setAction(getText(R.string.view_my_watchfaces).toString().toUpperCase(),
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Resets the main menu to its first position, so MainActivity opens on
                            // it.
                            PreferenceManager.getDefaultSharedPreferences(RemoteBrowseActivity.this)
                                    .edit()
                                    .putInt("MENU_LAST_POS", 0)
                                    .commit();

                            Intent intent = new Intent(RemoteBrowseActivity.this,
                                    MainActivity.class);
                            // CLEAR_TOP brings back an existing MainActivity and finishes the
                            // activities above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            snackbar.show();
        }
    }

    /**
     * Used to download an externally hosted watchface to My Watchfaces.
     *
     * @param parseID The Parse object ID of the watchface to copy.
     */
    public void copyToMyWatchfaces(String parseID)
    {
        //Fetch from network and create our local copy
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Watchface");
        // Asynchronous; mDataCallback runs when the "Watchface" object arrives or the query fails.
        query.getInBackground(parseID, mDataCallback);
    }
}
