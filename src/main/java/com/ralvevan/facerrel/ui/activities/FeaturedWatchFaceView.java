/*
 * Shows one stored watch face in a live preview inside a device frame, with its title, description
 * and feature badges, and lets the user sync it to the watch, share an image of it, copy it into
 * an editable face or dim the preview. onCreate loads the face by the "id" extra, sizes the
 * preview through setupWatchPreview and getFaceSize, colors the metadata views, scans the layer
 * JSON in updateFeatures and ends with update(), which hands the data to the preview and derives
 * colors from the preview image. The preview's ticker is the shared running state: onCreate,
 * onResume and update start it; onPause, sync, share and copy stop it; the share callback starts
 * it again. mWatchFaceData is loaded once in onCreate and is then read by the sync, share and copy
 * actions. The menu item fields are filled only once onCreateOptionsMenu has run.
 */
package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.BackgroundUpdate;
import com.ralvevan.facerrel.BackgroundUpdatePhoneData;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.RenderView2;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.fragments.SyncFragment;
import com.ralvevan.facerrel.utils.AnalyticsHelper;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.ralvevan.facerrel.utils.FileUtils;
import com.ralvevan.facerrel.utils.SettingsSync;
import com.ralvevan.facerrel.utils.SyncUtil;
import com.ralvevan.facerrel.utils.share.ShareableImageMaker;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getApp(), inherited from AppActivity, supplies the App object that this screen uses for the
 * tracker, its one-time prompt flags, the selected device and its preferences.
 */
public class FeaturedWatchFaceView extends AppActivity {

    /**
     * Live renderer of the face. Its ticker is started and stopped by the lifecycle and the
     * actions, and its power mode is switched both by touch and by the dim menu item.
     */
    private RenderView2 mPreviewView;
    /**
     * Holds the preview. update() sets its background from the face's dark color, and it shares
     * the press-to-dim listener with the preview.
     */
    private RelativeLayout mPreviewContainer;
    private ImageButton mSync;
    /**
     * Loaded once in onCreate from mId. update() writes the palette colors it derives back into
     * this object through its setters.
     */
    private LegacyWatchFaceData mWatchFaceData;
    /**
     * Used as the face id when the launching Intent carries no "id" extra, and the face is then
     * loaded under this name.
     */
    private String mId = "Untitled_Watchface";
    /**
     * Alias of the activity for the anonymous listeners, where a bare this would refer to the
     * listener object instead.
     */
    private Context mContext = this;
    /**
     * Passed to SyncFragment.newInstance from inside the dialog listeners, for the same reason as
     * mContext.
     */
    private Activity mActivity = this;
    private Integer mMultiplyFactor;
    /**
     * A new fragment replaces this field on each sync or share. The share callback reads the field
     * when it completes, so it calls setFinished on whichever instance is current at that moment.
     */
    private SyncFragment mSyncFragment;
    /**
     * Assigned in onCreateOptionsMenu. The dim case in onOptionsItemSelected reads its checked
     * state, which works because that item can only be selected after the menu has been inflated.
     */
    private MenuItem mDimmedDisplay;
    private MenuItem mLayers;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.featured_view, menu);
        mDimmedDisplay = menu.findItem(R.id.action_dimmed);
        mLayers = menu.findItem(R.id.action_layers);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Entry point used by the sync button. All of the work is done in syncUitl.
     */
    private void syncToWear() {
        syncUitl();
    }

    /**
     * Sends two one-shot broadcasts right away, then runs the sync sequence, either directly or
     * after a dialog. The sequence stamps the edit time, shows the progress fragment, stops the
     * preview ticker and starts SyncUtil with the loaded data.
     */
    private void syncUitl() {
        Intent updateIntent= new Intent(this, BackgroundUpdate.class);
        Intent phoneDataIntent = new Intent(this, BackgroundUpdatePhoneData.class);
        // Both PendingIntents use request code 0, but they target different receiver classes, so
        // they are separate entries. FLAG_ONE_SHOT allows each to be sent once, and each is sent
        // immediately below.
        PendingIntent recurring = PendingIntent.getBroadcast(this, 0, updateIntent, PendingIntent.FLAG_ONE_SHOT);
        PendingIntent recurring2 = PendingIntent.getBroadcast(this, 0, phoneDataIntent, PendingIntent.FLAG_ONE_SHOT);
        // A cancelled send is only logged. The second broadcast and the sync still go ahead.
        try {
            recurring.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        try {
            recurring2.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
        // While the app flag is set, the user must answer a dialog that cannot be cancelled. The
        // neutral and yes buttons both run the sync sequence, and the neutral one also clears the
        // flag so later syncs go straight to the else branch. No closes the dialog without
        // syncing.
        if (getApp().shouldDiplayWatchfaceAlert()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(this.getString(R.string.watchface_sync_nag_text))
                    .setCancelable(false)
                    .setNeutralButton(R.string.never_display_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getApp().updateShouldDiplayWatchfaceAlert(false);
                            // A separate LegacyWatchFaceData is built for mId only to stamp the
                            // edit time. The sync itself is given mWatchFaceData.
                            new LegacyWatchFaceData(mId, 2).setEditTime();
                            mSyncFragment = SyncFragment.newInstance(mContext, mActivity);
                            mSyncFragment.show(getFragmentManager(), "syncer");
                            // Preview updates are stopped while the sync runs. In this class,
                            // onResume or update() start them again.
                            mPreviewView.stopTicker();
                            SyncUtil.startSync(mContext, mWatchFaceData, mSyncFragment, null, "");
                        }
                    })
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Set watch face as "edited" now.
                            new LegacyWatchFaceData(mId, 2).setEditTime();
                            mSyncFragment = SyncFragment.newInstance(mContext, mActivity);
                            mSyncFragment.show(getFragmentManager(), "syncer");
                            mPreviewView.stopTicker();
                            SyncUtil.startSync(mContext, mWatchFaceData, mSyncFragment, null, "");
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Set watch face as "edited" now.
            new LegacyWatchFaceData(mId, 2).setEditTime();
            mSyncFragment = SyncFragment.newInstance(mContext, mActivity);
            mSyncFragment.show(getFragmentManager(), "syncer");
            mPreviewView.stopTicker();
            SyncUtil.startSync(mContext, mWatchFaceData, mSyncFragment, null, "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and share break out of the switch and still reach the superclass call at the end.
        // Copy and dim return true directly, and unknown items go to the superclass from the
        // default case.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Copies this face's folder from the featured folder on external storage into a new
            // folder named after a random UUID. It records the featured face's id as the copy's
            // parent, opens the editor on the copy and closes this screen.
            case R.id.action_layers:
                String dupID = UUID.randomUUID().toString();
                File srcFolder = new File(Environment.getExternalStorageDirectory(),
                        "/Facer2/featuredWatchFaces/" + mId);
                File destFolder = new File(Environment.getExternalStorageDirectory(), "/Facer/" + dupID);
                // copyDirectory may throw IOException part-way through, so every step after it
                // depends on a completed copy.
                try {
                    new WriteFile().copyDirectory(srcFolder, destFolder);
                    // The copy is opened by its UUID only after its folder exists. setId then
                    // gives it that UUID and setParentId stores the featured face's id.
                    LegacyWatchFaceData temp = new LegacyWatchFaceData(dupID);
                    temp.setId(dupID);
                    temp.setParentId(mWatchFaceData.getID());
                    // This point is reached only when the copy succeeds. On IOException the user
                    // stays on this screen, the partial copy is removed and a message is shown.
                    Toast.makeText(mContext, getString(R.string.copied_to_faces), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this, EditorView.class);
                    // The editor receives the copy's UUID, not mId, together with the editNow
                    // flag.
                    intent.putExtra("id", dupID);
                    intent.putExtra("editNow", true);
                    startActivityForResult(intent, 1);
                    // finish() only schedules this activity's teardown, so the ticker is still
                    // stopped explicitly on the next line.
                    finish();
                    mPreviewView.stopTicker();
                } catch (IOException e) {
                    e.printStackTrace();
                    FileUtils.deleteRecursive(destFolder);
                    Toast.makeText(mContext, "Could not copy this watch face.", Toast.LENGTH_LONG).show();
                }
                // True is returned whether the copy succeeded or failed, so the superclass never
                // sees this item.
                return true;
            case R.id.action_share:
                // The sync progress fragment is reused as a busy indicator while the share image
                // is built from the face's preview, the selected device, its name and its dark
                // color. The ticker pauses meanwhile, and the completion callback restarts it and
                // closes the fragment.
                mSyncFragment = SyncFragment.newInstance(mContext, mActivity);
                mSyncFragment.show(getFragmentManager(), "syncer");
                mPreviewView.stopTicker();
                new ShareableImageMaker().generate(this, getApp().getWatchDevice(),
                        mWatchFaceData.getPreview(), getResources(), mWatchFaceData.getName(),
                        new ShareableImageMaker.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                mPreviewView.startTicker();
                                mSyncFragment.setFinished();
                            }
                        }, mWatchFaceData.getPrimaryDarkColor()
                );
                // break rather than return, so the superclass handler is also called for share.
                break;
            case R.id.action_dimmed:
                // The check mark flips on each tap. Going from unchecked to checked puts the
                // preview in low power, and going back restores high power. Pressing the preview
                // also changes the power mode through mDimListener, without touching this check
                // mark.
                if (mDimmedDisplay.isChecked()) {
                    mDimmedDisplay.setChecked(false);
                    mPreviewView.setHighPower();
                } else {
                    mDimmedDisplay.setChecked(true);
                    mPreviewView.setLowPower();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Only reached by the home and share cases. Every other case returns earlier.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scales a size given against a 240-unit reference onto a preview whose full span is two
     * thirds of the screen width. On a 1080 px wide screen adjustedHeight is round(1080 ×
     * 0.6666667) = 720, so 139 gives round(139 / 240 × 720) = 417 px and 188 gives 564 px.
     */
    private Integer getFaceSize(Integer i) {
        Integer original = 240;
        Integer adjustedHeight =
                Math.round(((float) (getResources().getDisplayMetrics().widthPixels)
                        * (float) (0.6666667f)));
        Integer temp =
                Math.round(((float) i / (float) original) * ((float) adjustedHeight));
        return temp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        super.onCreate(savedInstanceState);

        // A screen view for this screen is sent to the app's analytics tracker each time the
        // activity is created.
        Tracker t = getApp().getTracker(App.TrackerName.APP_TRACKER);
        t.setScreenName("Featured WatchFace View");
        t.send(new HitBuilders.AppViewBuilder().build());

        // The activity_editor layout is used here. Some of the views looked up later are
        // null-checked, so this screen still loads if the layout lacks them.
        setContentView(R.layout.activity_editor);

        mPreviewView = (RenderView2) findViewById(R.id.preview_view);
        ImageView watchFaceDevice = (ImageView) findViewById(R.id.watchface_device);
        mPreviewContainer = (RelativeLayout) findViewById(R.id.preview);
        final TextView textView = (TextView) findViewById(R.id.watchface_features_header);

        // Pressing either the preview or its container switches the preview to low power until the
        // finger is lifted.
        mPreviewView.setOnTouchListener(mDimListener);
        mPreviewContainer.setOnTouchListener(mDimListener);

        // The app's selected watch device is published through Status before the preview is laid
        // out.
        final Integer watch = ((App) this.getApplication()).getWatchDevice();
        Status.setmWatchDevice(watch);

        /**
         * Handle whether or not we should display a square or Circular face preview.
         */
        setupWatchPreview();

        // Obtain the ID of the requested watch face to display, if it has been passed
        // via Intent.
        if (getIntent().hasExtra("id")) {
            mId = getIntent().getStringExtra("id");
        }

        // Set-up the LegacyWatchFaceData object.
        this.mWatchFaceData = new LegacyWatchFaceData(this.mId, 2);

        // Set-up the ActionBar.
        getSupportActionBar().setTitle("");
        // The action bar title is cleared, so the face name shows only in the dynamic title view
        // below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Update the title.
        String title = mWatchFaceData.getName();
        TextView mTitleView = ((TextView) findViewById(R.id.dynamic_title));
        mTitleView.setText(title);
        // These colors are the values the data held when it was loaded. update(), called at the
        // end of onCreate, may replace them in the data object from the preview image, but it does
        // not recolor these views.
        mTitleView.setBackgroundColor(mWatchFaceData.getPrimaryDarkColor());

        int primary = mWatchFaceData.getPrimaryDarkColor();
        // 0, fully transparent black as an ARGB int, is treated as having no color and is replaced
        // by the accent blue.
        if (primary == 0) { primary = getResources().getColor(R.color.accent_blue); }

        int primaryLight = mWatchFaceData.getPrimaryLightColor();
        // A text color whose contrast ratio against the background is below 1.5 is swapped for a
        // gray. calculateContrast ranges from 1, for identical luminance, to 21, for black on
        // white, so a text color equal to the background scores 1.0 and is replaced. The library
        // requires the background color to be opaque.
        if (ColorUtils.calculateContrast(primaryLight, primary) < 1.5) {
            primaryLight = getResources().getColor(R.color.light_gray);
        }

        int secondaryLight = mWatchFaceData.getSecondaryLightColor();
        if (ColorUtils.calculateContrast(secondaryLight, primary) < 1.5) {
            secondaryLight = getResources().getColor(R.color.gray);
        }

        LinearLayout metaDataLayout = (LinearLayout) findViewById(R.id.watch_metadata_layout);
        // The metadata views are null-checked, so a layout without them still loads.
        if (metaDataLayout != null) {
            metaDataLayout.setBackgroundColor(primary);
        }

        TextView userNameText = (TextView) findViewById(R.id.user_name);
        if (userNameText != null) {
            userNameText.setTextColor(secondaryLight);
        }

        TextView faceDescription = (TextView) findViewById(R.id.face_description);
        if (faceDescription != null) {
            faceDescription.setTextColor(primaryLight);
            String description = mWatchFaceData.getDescription();
            // A null, empty or whitespace-only description, such as "  ", hides the view entirely
            // instead of leaving a blank line.
            if (description == null || "".equals(description.trim())) {
                faceDescription.setVisibility(View.GONE);
            } else {
                faceDescription.setText(description);
                faceDescription.setVisibility(View.VISIBLE);
            }
        }

        // Start updating the preview regularly.
        mPreviewView.updateWeatherData();
        // Weather data is requested before the ticker starts, so the preview has it from its first
        // ticks.
        mPreviewView.startTicker();

        // Check if smooth seconds needs to be enabled.
        mPreviewView.updateSmoothSeconds(
                getApp()
                        .getSharedPrefs()
                        .getBoolean("prefSmoothSeconds", false)
        );

        // Runs after the preview has started, and may open the smooth-seconds and weather dialogs
        // over this screen.
        updateFeatures(); // Update the feature data.

        mSync = (ImageButton) findViewById(R.id.fab);
        // The sync button builds an analytics payload and then syncs. The event is still sent if
        // building part of the payload failed.
        mSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject analyticData = new JSONObject();
                try {
                    // The id is reported without its "_tmp" marker, so "abc_tmp" is sent as "abc".
                    analyticData.put("WatchFace_ID",mWatchFaceData.getID().replace("_tmp", ""));
                    // A face without a settings file (as fetched) has no settings to report.
                    if (mWatchFaceData.getWatchFaceSettings() != null) {
                        // Each getInt or getBoolean throws JSONException when its key is missing
                        // or has the wrong type. That skips the remaining puts, but the keys
                        // already put stay in the payload.
                        analyticData.put("Hotword Gravity X", mWatchFaceData.getWatchFaceSettings().getInt("okay_google_gravity_x"));
                        analyticData.put("Hotword Gravity Y", mWatchFaceData.getWatchFaceSettings().getInt("okay_google_gravity_y"));
                        analyticData.put("Icons Gravity Y", mWatchFaceData.getWatchFaceSettings().getInt("okay_google_gravity_y"));
                        analyticData.put("Icons Gravity X", mWatchFaceData.getWatchFaceSettings().getInt("okay_google_gravity_y"));
                        analyticData.put("Cards in Ambient", mWatchFaceData.getWatchFaceSettings().getBoolean("display_cards_in_ambient"));
                        analyticData.put("Cards Background", mWatchFaceData.getWatchFaceSettings().getBoolean("display_cards_background"));
                        analyticData.put("Card Size", mWatchFaceData.getWatchFaceSettings().getInt("card_height"));
                        analyticData.put("Clear Cards", mWatchFaceData.getWatchFaceSettings().getBoolean("display_cards_translucent"));
                        analyticData.put("Display Unread Count", mWatchFaceData.getWatchFaceSettings().getBoolean("display_unread_counts"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The event is logged before syncToWear, so it is recorded even when the user then
                // declines the sync dialog.
                AnalyticsHelper2.getInstance(mContext).
                        trackEvent(null, "WatchFace Synced", null, null, analyticData);
                syncToWear();
                // The sync count and the second analytics event are recorded as soon as syncToWear
                // returns, whether the sync has started, is waiting on the dialog or was declined.
                getApp().increaseSyncCount();
                AnalyticsHelper.setupEvent(getApp(),
                        AnalyticsHelper.ANALYTICS_CATEGORY_UX,
                        AnalyticsHelper.ANALYTICS_ACTION_WATCHFACE,
                        AnalyticsHelper.ANALYTICS_ACTION_WATCHFACE_SYNC);
            }
        });

        // update() runs last in onCreate. It restarts the ticker, loads the data into the preview
        // and recolors the container.
        update();
    }

    /**
     * Update the UI based on the finding within the incoming watchface JSON.
     */
    private void updateFeatures() {
        // Each flag starts false and is set by the first token that matches. After that, the !flag
        // guards skip the remaining checks for that flag.
        boolean usesWeatherData = false;
        boolean usesBatteryData = false;
        boolean uses12HourTime = false;
        boolean uses24HourTime = false;
        boolean usesTodaysDate = false;
        boolean usesSmoothSeconds = false;
        boolean usesDeviceInfo = false;

        try {
        // A null layer array skips everything below. The feature containers then keep their layout
        // visibility and no prompt is shown.
        JSONArray mWatchFaceLayers = mWatchFaceData.getWatchFaceJSON();
            if (mWatchFaceLayers != null) {
                // toString(0) turns the whole layer array into one string and can throw
                // JSONException. Every token is then matched against it as a plain substring, so a
                // token anywhere in any layer counts.
                String tempString = mWatchFaceLayers.toString(0);
                // Each token is bracketed by '#', so a shorter token is not found inside a longer
                // one. Text holding only "#DhZA#" fails the "#DhZ#" check and matches on the
                // "#DhZA#" check instead.
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DK#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#Dh#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DKZ#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhZ#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhZA#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhZB#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhoT#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DWFK#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DWFKS#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhT#");
                }

                // The 24-hour flag is scanned independently of the 12-hour one, so a face can show
                // both badges.
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DkT#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DWFHS#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DWFH#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DhoTb#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DkZ#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DHZ#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DH#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#Dk#");
                }

                // Any one of these tokens sets usesBatteryData, which shows only the battery
                // container.
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BLP#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BLN#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTC#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTI#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTL#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BS#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTCN#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTIN#");
                }

                // Any one of these tokens sets usesWeatherData. That flag drives both the weather
                // container and the weather prompt further down.
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WTH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WTL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCCID#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCHN#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCHP#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFAH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFAL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFACT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFACI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFACJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFEH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFEL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFECT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFECI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFECJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGCJ#");
                }

                // Any one of these tokens sets usesTodaysDate, which shows the date container.
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dy#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dyy#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dyyyy#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DMM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DMMM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DMMMM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DW#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dw#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DD#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dd#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DEE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DEEE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DEEEE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DF#");
                }
                // Smooth seconds is not found from tokens. It comes from the data's own
                // high-framerate check, and it also decides whether the animation prompt may
                // appear.
                if (!usesSmoothSeconds) {
                    usesSmoothSeconds = mWatchFaceData.usesHighFramerate();
                }
                // The two device tokens share a single container.
                if (!usesDeviceInfo) {
                    usesDeviceInfo = tempString.contains("#ZDEVICE#");
                }
                if (!usesDeviceInfo) {
                    usesDeviceInfo = tempString.contains("#ZMANU#");
                }

                // Obtain references to each UI container. The container will and should
                // only be visible if one or more corresponding features are used.
                LinearLayout mSmoothSeconds = (LinearLayout) findViewById(R.id.feature_smooth_second_hands);
                // These lookups are used without null checks, so the layout must contain all nine
                // containers.
                LinearLayout m24Hour = (LinearLayout) findViewById(R.id.feature_24_hour_time);
                LinearLayout m12Hour = (LinearLayout) findViewById(R.id.feature_12_hour_time);
                LinearLayout mWeatherData = (LinearLayout) findViewById(R.id.feature_weather_data);
                LinearLayout mDateInfo = (LinearLayout) findViewById(R.id.feature_date_data);
                LinearLayout mBatterInfo = (LinearLayout) findViewById(R.id.feature_battery_data);
                LinearLayout mDeviceInfo = (LinearLayout) findViewById(R.id.feature_watch_data);
                LinearLayout mSmallCards = (LinearLayout) findViewById(R.id.feature_small_cards);
                LinearLayout mLargeCards = (LinearLayout) findViewById(R.id.feature_large_cards);

                // Update the visibility for each container.
                mSmoothSeconds.setVisibility(usesSmoothSeconds ? View.VISIBLE : View.GONE);
                m24Hour.setVisibility(uses24HourTime ? View.VISIBLE : View.GONE);
                m12Hour.setVisibility(uses12HourTime ? View.VISIBLE : View.GONE);
                mWeatherData.setVisibility(usesWeatherData ? View.VISIBLE : View.GONE);
                mDateInfo.setVisibility(usesTodaysDate ? View.VISIBLE : View.GONE);
                mBatterInfo.setVisibility(usesBatteryData ? View.VISIBLE : View.GONE);
                mDeviceInfo.setVisibility(usesDeviceInfo ? View.VISIBLE : View.GONE);
                // Exactly one of the two card containers is shown: the small-card one when the
                // face has small notification cards, and the large-card one otherwise.
                mSmallCards.setVisibility(mWatchFaceData.hasSmallNotificationCards() ? View.VISIBLE : View.GONE);
                mLargeCards.setVisibility(mWatchFaceData.hasSmallNotificationCards() ? View.GONE : View.VISIBLE);

                // The prompt flags below are read from and written to the default shared
                // preferences.
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(this);

                // Optionally prompt to register the smooth seconds preference, which affects the
                // "frame rate" for animations (most notably the second-hand sweep)
                if (usesSmoothSeconds &&
                        !sharedPreferences.getBoolean("hasNaggedSmoothSeconds", false)) {
                    // Both buttons set hasNaggedSmoothSeconds, so the prompt stops once it has
                    // been answered. The dialog can still be cancelled, and closing it with back
                    // or an outside tap sets nothing, so it returns the next time updateFeatures
                    // runs.
                    AlertDialog.Builder animationsPrompt = new AlertDialog.Builder(this);
                    animationsPrompt.setMessage(getString(R.string.watchface_animations_alert));
                    animationsPrompt.setPositiveButton(getString(R.string.yes), new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Yes saves prefSmoothSeconds as true along with the nag flag, then
                            // re-runs update() and constructs a SettingsSync for this activity.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("prefSmoothSeconds", true);
                            editor.putBoolean("hasNaggedSmoothSeconds", true);
                            editor.apply();
                            update();
                            new SettingsSync(FeaturedWatchFaceView.this);
                        }
                    });

                    animationsPrompt.setNegativeButton(getString(R.string.no), new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // No records only that the prompt was answered. The smooth-seconds
                            // preference is left unchanged before update() re-runs.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("hasNaggedSmoothSeconds", true);
                            editor.apply();
                            update();
                        }
                    });

                    animationsPrompt.create().show();
                }

                //Set-up weather alert.
                if (usesWeatherData && !getApp().hasSetWeatherData()) {
                    new AlertDialog.Builder(mContext)
                            .setCancelable(false)
                            .setMessage(getString(R.string.dialog_weather_measurement))
                            .setPositiveButton(getString(R.string.go_to_settings),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent settings = new Intent(mContext, SettingsActivity.class);
                                            startActivity(settings);
                                            getApp().setWeatherData();
                                        }
                                    })
                            .setNegativeButton(getString(R.string.ignore), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getApp().setWeatherData();
                                }
                            })
                            .create()
                            .show();
                }
            }
        } catch (JSONException e) {
            // A JSONException from serializing the layers skips all the visibility updates and
            // prompts, and is only logged.
            e.printStackTrace();
        }
    }

    /**
     * A linear mix per channel, where ratio is color1's weight and 1 − ratio is color2's. With
     * ratio 0.25 and reds of 200 and 100 the result is 0.25 × 200 + 0.75 × 100 = 125. The int
     * casts truncate fractions, and Color.rgb gives an opaque result, discarding both alphas.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Restarts the ticker and hands the current data to the preview. If a decodable preview image
     * exists, it then derives six colors from it with Palette, and each falls back to accent blue
     * when the palette lacks that swatch.
     */
    private void update() {
        mPreviewView.startTicker();
        mPreviewView.setNewData(mWatchFaceData);

        if (mWatchFaceData.getPreviewFile().exists()) {
            Bitmap bm = BitmapFactory.decodeFile(mWatchFaceData.getPreviewFile().getAbsolutePath());
            // decodeFile returns null for a file it cannot decode. The colors already held are
            // then kept.
            if (bm != null) {
                // Palette.generate runs synchronously on the calling thread, which is the UI
                // thread here, and 24 is passed as its maximum number of colors.
                Palette palette = Palette.generate(bm, 24);
                mWatchFaceData.setPrimaryLightColor(palette.getLightVibrantColor(getResources().getColor(R.color.accent_blue)));
                mWatchFaceData.setPrimaryColor(palette.getVibrantColor(getResources().getColor(R.color.accent_blue)));
                mWatchFaceData.setPrimaryDarkColor(palette.getDarkVibrantColor(getResources().getColor(R.color.accent_blue)));
                mWatchFaceData.setSecondaryLightColor(palette.getLightMutedColor(getResources().getColor(R.color.accent_blue)));
                mWatchFaceData.setSecondaryColor(palette.getMutedColor(getResources().getColor(R.color.accent_blue)));
                mWatchFaceData.setSecondaryDarkColor(palette.getDarkMutedColor(getResources().getColor(R.color.accent_blue)));
            }
        }

        // -1 is 0xFFFFFFFF, opaque white as an ARGB int, and is treated here as unset and replaced
        // by accent blue. Any other value, including the 0 that onCreate checks for, is used as it
        // is.
        if (mWatchFaceData.getPrimaryDarkColor() != -1) {
            mPreviewContainer.setBackgroundColor(mWatchFaceData.getPrimaryDarkColor());
        }
        else {
            mPreviewContainer.setBackgroundColor(getResources().getColor(R.color.accent_blue));
        }
    }

    @Override
    protected void onPause() {
        // Stops the ticker that onResume starts while the screen is out of the foreground.
        super.onPause();

        // Stop updating the preview view.
        mPreviewView.stopTicker();
    }

    @Override
    protected void onResume() {
        // Re-reads the selected device so the frame and size follow a change made on another
        // screen. It then restarts the ticker stopped in onPause, logs a view event and reloads
        // the data into the preview.
        super.onResume();

        /**
         * Handle whether or not we should display a square or Circular face preview.
         */
        setupWatchPreview();

        // Resume updates for the preview view.
        mPreviewView.startTicker();

        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Featured WatchFace Info View", null, null);

        mPreviewView.setNewData(mWatchFaceData);
    }

    private View.OnTouchListener mDimListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every event. That is what delivers ACTION_UP to the view
            // after its ACTION_DOWN, and it also means the default touch handling of these views
            // does not run.
            switch( event.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    mPreviewView.setLowPower();
                    break;
                case MotionEvent.ACTION_UP:
                    mPreviewView.setHighPower();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Chooses a device frame drawable and a preview size from the selected device number, then
     * centers the preview in its parent. Sizes are in 240-based units passed through getFaceSize:
     * device 3 is 188 × 170, which gives 564 × 510 px on a 1080 px wide screen. Any number not
     * listed gets the same frame and size as device 1.
     */
    private void setupWatchPreview() {
        ImageView watchFaceDevice = (ImageView) findViewById(R.id.watchface_device);
        Integer watch = ((App) this.getApplication()).getWatchDevice();
        // Status is updated on every call, so the shared device value matches the frame shown.
        Status.setmWatchDevice(watch);
        RelativeLayout.LayoutParams temp;
        if (watch == 1) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(139), getFaceSize(139));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.g_watch));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 2) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(131), getFaceSize(131));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.gear_live));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 3) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(188), getFaceSize(170));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.moto_360));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 4) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(158), getFaceSize(158));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.g_watch_r));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 7) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(158), getFaceSize(158));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.lg_urbane));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 5) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(134), getFaceSize(134));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.smart_watch_3));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 6) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(132), getFaceSize(132));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.asus_zen_watch));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            temp = new RelativeLayout.LayoutParams(getFaceSize(139), getFaceSize(139));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.g_watch));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        // The new LayoutParams replace the preview's existing ones entirely, so only the size and
        // centering set here apply.
        mPreviewView.setLayoutParams(temp);
    }

    /**
     * Uses the same mapping as setupWatchPreview, except that device 3 gets a square 188 × 188
     * preview instead of 188 × 170.
     */
    private void setupWatchScreenShotPreview() {
        ImageView watchFaceDevice = (ImageView) findViewById(R.id.watchface_device);
        Integer watch = ((App) this.getApplication()).getWatchDevice();
        Status.setmWatchDevice(watch);
        RelativeLayout.LayoutParams temp;
        if (watch == 1) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(139), getFaceSize(139));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.g_watch));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 2) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(131), getFaceSize(131));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.gear_live));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 3) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(188), getFaceSize(188));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.moto_360));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 4) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(158), getFaceSize(158));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.g_watch_r));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 7) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(158), getFaceSize(158));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.lg_urbane));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 5) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(134), getFaceSize(134));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.smart_watch_3));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (watch == 6) {
            temp = new RelativeLayout.LayoutParams(getFaceSize(132), getFaceSize(132));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.asus_zen_watch));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            temp = new RelativeLayout.LayoutParams(getFaceSize(139), getFaceSize(139));
            watchFaceDevice.setImageDrawable(getResources().getDrawable(R.drawable.g_watch));
            temp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        mPreviewView.setLayoutParams(temp);
    }
}
