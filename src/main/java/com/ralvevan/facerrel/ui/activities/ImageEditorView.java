/*
 * Edits one image layer of a watch face, chosen by the "ID" extra, inside the face named by
 * "wf_id". onCreate loads that layer's JSON from a LegacyWatchFaceData and fills the form. After
 * that, each field edit, checkbox, spinner choice, drag or plus/minus press ends in update(),
 * which copies the whole form back into the shared JSONObject mData and passes it to setLayerById
 * so the RenderView2 preview is refreshed from the result. A picked image is saved in the face's
 * image directory under its MD5 name, and the layer points to it through "hash". Back writes a
 * preview file and returns the layer JSON, ID and edited flag to the caller, while the delete
 * action returns only the ID with a delete marker.
 */
package com.ralvevan.facerrel.ui.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.RenderView2;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.fragments.ColorPickerFragment;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.ralvevan.facerrel.utils.ImageEditorViewHelper;
import com.ralvevan.facerrel.utils.MD5;
import com.ralvevan.facerrel.utils.RepeatListener;
import com.ralvevan.facerrel.utils.TagList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state lives in fields shared by the anonymous listeners below. mData is both the source the
 * form is filled from on load and the object update() rewrites on every change.
 */
public class ImageEditorView extends AppActivity {

    private static final String LOGTAG = "ImageEdit";

    /**
     * Reassigned in update()'s completion callback and passed on to the preview there, so read it
     * through this field rather than keeping a local copy.
     */
    private LegacyWatchFaceData mWatchFaceData;

    /**
     * The layer's JSON object, as returned by getLayerById; update() writes every form value into
     * it and the back path returns its string form.
     */
    private JSONObject mData;

    /**
     * Layer ID from the "ID" intent extra, or -1 when the extra is absent; used for lookups,
     * single-layer mode and both result intents.
     */
    private Integer ID;

    /**
     * Bitmap of the layer's image, or null when the layer has neither "src" nor "hash"; while
     * null, typing a width or height never rescales the other side.
     */
    private Bitmap mImage;

    private RenderView2 mPreviewView;

    private ImageButton mSwapLayerView;
    private ImageButton mSwapVisibilityView;

    /**
     * File name of the image inside the face's image directory, written to the layer as "hash"; it
     * stays null until an image is loaded or picked.
     */
    private String mHash;

    /**
     * Kept as fields so each watcher can detach and re-attach the other one while it rewrites the
     * opposite field.
     */
    private GenericTextWatcher mTextWatcherHeight;
    private GenericTextWatcher mTextWatcherWidth;

    private Spinner mAlign;

    /**
     * Swatch view that shows the current tint color; the color picker's save listener repaints it.
     */
    private View tintPreview;

    /**
     * The color picker most recently shown by onColorClick; mListener reads its color when the
     * user saves.
     */
    private ColorPickerFragment newFragment;

    /**
     * Shows or hides the tint row with the checkbox and stores the new state through update().
     */
    CompoundButton.OnCheckedChangeListener mTintListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            RelativeLayout tint = (RelativeLayout) findViewById(R.id.tint);

            if(isChecked){

                tint.setVisibility(View.VISIBLE);
                ScrollView parent = (ScrollView) findViewById(R.id.parent);

                // The scroll is posted, not run at once, so it happens after the row becomes
                // visible and is laid out; run earlier it would stop above the new row.
                parent.post(new Runnable() {
                    public void run() {
                        ((ScrollView)findViewById(R.id.parent)).fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            } else {
                tint.setVisibility(View.GONE);
            }

            // Runs for both states, so "is_tinted" and "tint_color" follow the checkbox at once.
            update();
        }
    };

    /**
     * Makes the drag-and-drop warning dialog appear at most once per activity instance.
     */
    private boolean hasShownDragDiag = false;

    /**
     * Toggled by the visibility button: true selects setLowPower() on the preview, false selects
     * setHighPower().
     */
    private Boolean mShowDimmed = false;
    /**
     * Overwritten in onCreate from the app-wide setting; the width/height watchers and the
     * plus/minus buttons read it on each change.
     */
    private Boolean mMaintainAspect = true;

    CompoundButton.OnCheckedChangeListener mScaleAspectListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // Stored on the App as well as here, so the next editor that opens starts with the
            // same choice.
            getApp().setMaintainAspectRatio(b);
            mMaintainAspect = b;

        }
    };

    /**
     * Shared watcher for x, y, r and opacity: each keystroke refreshes the layer and preview, and
     * the finished edit marks the layer as changed.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Runs before afterTextChanged for the same edit, so the layer is already updated when
            // hasEdited turns true.
            update();

        }

        @Override
        public void afterTextChanged(Editable editable) {
            hasEdited = true;
        }
    };

    /**
     * True while single-layer mode is active; ACTION_UP of a drag reads it to decide whether to
     * leave that mode.
     */
    private Boolean mShowOnlyThis = false;

    private Context mContext = this;
    /**
     * Only a starting value; onCreate replaces it with the stored tint or the fallback color on
     * load.
     */
    private int color = Color.parseColor("#808080");
    /**
     * Sent back as "has_edited" so the caller knows whether the user changed anything; it can also
     * arrive true in the starting intent.
     */
    private boolean hasEdited = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home: {
                // Up or back, just quit.
                onBackPressed();
                break;
            }
            case R.id.action_delete: {
                // Returns "func" = "delete" with the layer ID and closes; removing the layer is
                // left to the caller.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("func", "delete");
                returnIntent.putExtra("id", ID);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
            }
            case R.id.action_help: {
                Intent intent_help = new Intent(this, HelpActivity.class);
                startActivity(intent_help);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen name and view hit are sent before any layout is set up.
        super.onCreate(savedInstanceState);

        // Set Tracker + Send Screen name for analytics
        Tracker t = getApp().getTracker(
                App.TrackerName.APP_TRACKER);
        t.setScreenName("Image Editor View");
        t.send(new HitBuilders.AppViewBuilder().build());

        // An earlier edit state passed in by the caller is carried forward, so reopening the
        // editor does not reset the flag.
        if (getIntent() != null) {
            if (getIntent().hasExtra("has_edited")) {
                hasEdited = getIntent().getBooleanExtra("has_edited", false);
            }
        }

        setContentView(R.layout.activity_image_editor_view);
        getSupportActionBar().setTitle("");

        // All twelve plus/minus buttons share holdTouchListener, whose click handler branches on
        // the button ID.
        findViewById(R.id.minus_width).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_width).setOnTouchListener(holdTouchListener);
        findViewById(R.id.minus_height).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_height).setOnTouchListener(holdTouchListener);

        findViewById(R.id.minus_x).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_x).setOnTouchListener(holdTouchListener);
        findViewById(R.id.minus_y).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_y).setOnTouchListener(holdTouchListener);
        findViewById(R.id.minus_r).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_r).setOnTouchListener(holdTouchListener);
        findViewById(R.id.minus_opacity).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_opacity).setOnTouchListener(holdTouchListener);

        mPreviewView = (RenderView2) findViewById(R.id.preview_view);
        // The ticker is started here, stopped in onPause and started again in onResume, which also
        // runs right after onCreate.
        mPreviewView.startTicker();
        // The smooth-seconds preference defaults to false when it was never set.
        mPreviewView.updateSmoothSeconds(getApp().getSharedPrefs().getBoolean("prefSmoothSeconds", false));

        mSwapLayerView = (ImageButton) findViewById(R.id.layer_view_swap);
        mSwapLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips between single-layer and all-layer preview, swaps the icon and stores the
                // state; the stored "show_all_layers" value is true exactly when single-layer mode
                // is on, which is how the end of onCreate reads it back.
                if (mShowOnlyThis) {
                    mShowOnlyThis = false;
                    mWatchFaceData.unsetSingleLayer();
                    mSwapLayerView.setImageResource(R.drawable.ic_layers_single);
                    // Also store an extra pref to remember the last-state of the toggle button
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("show_all_layers", false).commit();
                } else {
                    mShowOnlyThis = true;
                    mWatchFaceData.setSingleLayer(ID);
                    mSwapLayerView.setImageResource(R.drawable.ic_layers);
                    // Also store an extra pref to remember the last-state of the toggle button
                    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("show_all_layers", true).commit();
                }
                // Pushes the form again so the preview is rebuilt from the new layer mode.
                update();
            }
        });
        mSwapVisibilityView = (ImageButton) findViewById(R.id.visibility_swap);
        mSwapVisibilityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches the preview between its low-power and high-power drawing and swaps the
                // icon to match.
                if (mShowDimmed) {

                    mShowDimmed = false;
                    mPreviewView.setHighPower();
                    mSwapVisibilityView.setImageResource(R.drawable.ic_brightness_1_white_36dp);

                } else {

                    mShowDimmed = true;
                    mPreviewView.setLowPower();
                    mSwapVisibilityView.setImageResource(R.drawable.ic_brightness_7_white_36dp);

                }
                update();
            }
        });
        // Weather data is refreshed once when the editor opens; nothing here refreshes it again.
        mPreviewView.updateWeatherData();

        // The drag handler sits on both the preview container and the preview itself, so a touch
        // on either area moves the layer.
        findViewById(R.id.preview).setOnTouchListener(mDimListener);
        mPreviewView.setOnTouchListener(mDimListener);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Twice the density scale: densityDpi 320 gives 2 * 320 / 160 = 4, and densityDpi 160
        // gives 2.
        float mMultiplyFactor = 2 * (metrics.densityDpi / 160f);

        // The device code picks the preview size and is also handed to Status for other code to
        // read.
        Integer watch = ((App) getApplication()).getWatchDevice();
        Status.setmWatchDevice(watch);

        RelativeLayout.LayoutParams temp;
        // At factor 4, codes 1 and unknown give 560 x 560 pixels, code 2 gives 640 x 640, and code
        // 3 gives 640 x 580.
        if (watch == 1) {
            temp = new RelativeLayout.LayoutParams(Math.round(140 * mMultiplyFactor), Math.round(140 * mMultiplyFactor));
        } else if (watch == 2) {
            temp = new RelativeLayout.LayoutParams(Math.round(160 * mMultiplyFactor), Math.round(160 * mMultiplyFactor));
        } else if (watch == 3) {
            temp = new RelativeLayout.LayoutParams(Math.round(160 * mMultiplyFactor), Math.round(145 * mMultiplyFactor));
        } else {
            temp = new RelativeLayout.LayoutParams(Math.round(140 * mMultiplyFactor), Math.round(140 * mMultiplyFactor));
        }

        temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Half the factor times 10, rounded: factor 4 gives a margin of 20 pixels on every side.
        int margin = Math.round((mMultiplyFactor / 2) * 10);
        temp.setMargins(margin, margin, margin, margin);
        mPreviewView.setLayoutParams(temp);


        tintPreview = (View) findViewById(R.id.colorPicker3);

        // The spinner's position index is stored as "alignment" and restored with setSelection, so
        // the order of the img_align array entries is part of the saved format.
        mAlign = (Spinner) findViewById(R.id.spinner2);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.img_align, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAlign.setAdapter(adapter);
        mAlign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Both selection callbacks push the form, so the stored alignment always follows
                // the spinner.
                update();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                update();
            }
        });

        Intent intent = getIntent();
        CheckBox mTintCheck = (CheckBox) findViewById(R.id.tinted);
        // Attached before the saved "is_tinted" value is restored, so restoring a checked state
        // also shows the tint row and runs update().
        mTintCheck.setOnCheckedChangeListener(mTintListener);

        // Opens the face named by the "wf_id" extra; the layer lookup and every image path below
        // depend on it.
        mWatchFaceData = new LegacyWatchFaceData(intent.getStringExtra("wf_id"));

        ID = intent.getIntExtra("ID", -1);
        mLog.d("TextEditor", "Editing ID:" + ID);
        // Single-layer mode is set here by default, but the saved toggle state at the end of
        // onCreate has the final word.
        mShowOnlyThis = true;
        mWatchFaceData.setSingleLayer(ID);

        // mData comes from the face's own data, and the form is filled from this object.
        mData = mWatchFaceData.getLayerById(ID);
        // Layers saved without a type are tagged "image" before anything else reads them.
        if (!mData.has( "type")) { // old preview code issues.
            try {
                mData.put("type", "image");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mLog.d(LOGTAG, "Loaded \"" + mData.toString() + " \" as data.");

        // Older layers name their file in "src" and have no hash: the bitmap is decoded from that
        // file and a hash derived, and the update() at the end of onCreate stores it as "hash".
        if (mData.has("src") && !mData.has("hash")) { // old version used hardcoded src, no hash.
            mImage = BitmapFactory.decodeFile(new File(mWatchFaceData.getWatchFaceImageDir(), mData.optString("src")).getPath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
            mHash = MD5.MD5_Hash(baos.toByteArray().toString());
        }

        // The checkbox is set before its listener is attached, so restoring the saved value does
        // not write it back to the App.
        mMaintainAspect = getApp().getMaintainAspectRatio();
        CheckBox mMaintainAspectCheckBox = (CheckBox) findViewById(R.id.maintain_aspect);
        mMaintainAspectCheckBox.setChecked(mMaintainAspect);
        mMaintainAspectCheckBox.setOnCheckedChangeListener(mScaleAspectListener);

        try {
            // The image file is looked up by hash in the face's image directory; when "hash"
            // exists it replaces any bitmap from the legacy branch.
            if(mData.has("hash")) {
                mHash = mData.getString("hash");
                mImage = ImageEditorViewHelper.decodeSampledBitmapFromFile(mWatchFaceData.getWatchFaceImageDir().getPath() + "/" +mHash);
            }
            // These fields are filled before mTextWatcher and the width/height watchers are
            // attached, so loading neither marks the layer edited nor triggers rescaling.
            if(mData.has("x")) {
                ((EditText) findViewById(R.id.x_offset)).setText(mData.getString("x"));
            }
            if(mData.has("y")) {
                ((EditText) findViewById(R.id.y_offset)).setText(mData.getString("y"));
            }
            if(mData.has("r")) {
                ((EditText) findViewById(R.id.r_offset)).setText(mData.getString("r"));
            }

            if(mData.has("width")) {
                ((EditText) findViewById(R.id.width)).setText(mData.getString("width"));
            }
            if(mData.has("height")) {
                ((EditText) findViewById(R.id.height)).setText(mData.getString("height"));
            }

            if(mData.has("opacity")) {
                ((EditText) findViewById(R.id.opacity)).setText(mData.getString("opacity"));
            }
            if(mData.has("low_power")) {
                ((CheckBox) findViewById(R.id.display_on_dimmed)).setChecked(mData.getBoolean("low_power"));
            }
            // The stored position index is applied directly to the spinner.
            if(mData.has("alignment")) {
                mAlign.setSelection(mData.getInt("alignment"));
            }
            // The swatch and color come from the stored tint; update() writes 0 for untinted
            // layers, so a 0 here falls back to the default color.
            if(mData.has("tint_color")) {

                findViewById(R.id.colorPicker3).setBackgroundColor(mData.getInt("tint_color"));
                color = mData.getInt("tint_color");

                // No usable stored tint, fall back to the default color
                if (color == 0) {
                    color = Color.parseColor("#ff303f9f");
                    findViewById(R.id.colorPicker3).setBackgroundColor(color);
                }

            } else {
                // Layers without a stored tint get the same fallback color as a stored 0.
                color = Color.parseColor("#ff303f9f");
                findViewById(R.id.colorPicker3).setBackgroundColor(color);
            }

            // Restoring a checked box fires mTintListener, which reveals the tint row and saves
            // through update().
            if(mData.has("is_tinted")) {
                ((CheckBox) findViewById(R.id.tinted)).setChecked(mData.getBoolean("is_tinted"));
            }

        } catch (JSONException e) {
            // A JSONException ends the whole block, so every value after the failing key keeps its
            // layout default.
            e.printStackTrace();
        }

        // Writes the loaded state back through update() once, which also stores a derived hash and
        // the type, before any text watcher is attached.
        update();

        ((AutoCompleteTextView)findViewById(R.id.x_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView)findViewById(R.id.y_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView)findViewById(R.id.r_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView)findViewById(R.id.opacity)).addTextChangedListener(mTextWatcher);

        // One suggestion list from TagList serves every numeric field; with a threshold of 3,
        // suggestions only open after three typed characters.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TagList.autoCompleteTagList);
        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setAdapter(autoCompleteAdapter);

        ((AutoCompleteTextView) findViewById(R.id.width)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.height)).setAdapter(autoCompleteAdapter);

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setOnFocusChangeListener(mFocusWatcher);

        ((AutoCompleteTextView) findViewById(R.id.width)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.height)).setOnFocusChangeListener(mFocusWatcher);

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setThreshold(3);

        ((AutoCompleteTextView) findViewById(R.id.width)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.height)).setThreshold(3);

        // Both watchers must exist before either is attached, because each one's callbacks remove
        // and re-add the other field's watcher.
        mTextWatcherHeight = new GenericTextWatcher(findViewById(R.id.height));
        mTextWatcherWidth = new GenericTextWatcher(findViewById(R.id.width));

        ((AutoCompleteTextView) findViewById(R.id.width)).addTextChangedListener(mTextWatcherWidth);
        ((AutoCompleteTextView) findViewById(R.id.height)).addTextChangedListener(mTextWatcherHeight);

        // Set layer visibility toggle to the last saved preference value
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A stored true keeps the single-layer mode set above; false or never stored turns it off
        // and shows the single-layer icon.
        if (prefs.getBoolean("show_all_layers", false)) {

            mShowOnlyThis = true;
            mSwapLayerView.setImageResource(R.drawable.ic_layers);

        } else {

            mShowOnlyThis = false;
            mWatchFaceData.unsetSingleLayer();
            mSwapLayerView.setImageResource(R.drawable.ic_layers_single);

        }

    }

    @Override
    public void onBackPressed() {

        // update() sets "isEditing" to true, so it must run before the put below that clears it,
        // or the returned layer would still be marked as being edited.
        update();
        try {
            mData.put("isEditing", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A fixed fake time is set so the saved preview image does not show the current clock;
        // unsetFakeTime below restores live time.
        mPreviewView.setFakeTime(
                2014,
                5,
                25,
                9,
                53,
                0
        );
        mPreviewView.startTicker();
        // The rendered preview is written to the face's preview file and then posted, with the
        // fake time still in effect.
        File mFile = mWatchFaceData.getPreviewFile();
        WriteFile mWriter = new WriteFile();
        mWriter.write(mFile, mPreviewView.getPreview());
        mPreviewView.postPreview();
        /* Check build number here, and update if build is older than versionCode */
        if (mWatchFaceData.getBuildInteger() < Status.getVersionCode(this)) {
            mWatchFaceData.setBuildNumber(getResources());
        }

        mPreviewView.unsetFakeTime();

				/* Return to previous activity */
        Intent returnIntent = new Intent();
        // The caller receives the layer as a JSON string together with its ID and the edited flag.
        returnIntent.putExtra("result", mData.toString());
        returnIntent.putExtra("id", ID);
        returnIntent.putExtra("has_edited", hasEdited);
        setResult(RESULT_OK, returnIntent);
        // super.onBackPressed is not called; finish closes the activity after the result is set.
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The preview ticker is stopped while the activity is paused and restarted in onResume.
        mPreviewView.stopTicker();

    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Image Edit", null, null);

        // The null check covers onResume running when the preview view has not been set.
        if(mPreviewView != null) {
            mPreviewView.startTicker();
        }

    }

    /**
     * Keeps width and height in proportion to mImage when aspect locking is on, with one instance
     * per field and each knowing its partner through the activity fields.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            // For one edit, beforeTextChanged, onTextChanged and afterTextChanged run in that
            // order. Removing the partner watcher here stops the partner's setText from firing it
            // and rewriting this field in an endless back-and-forth.
            switch (view.getId()) {

                case R.id.width:
                    ((EditText)findViewById(R.id.height)).removeTextChangedListener(mTextWatcherHeight);
                    break;
                case R.id.height:
                    ((EditText)findViewById(R.id.width)).removeTextChangedListener(mTextWatcherWidth);
                    break;
            }

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // An empty field or an expression from the suggestion list makes parseInt throw, which
            // shows the "can't scale" toast; this only happens while aspect locking is on and an
            // image is loaded.
            String text = charSequence.toString();

            try{

                switch (view.getId()) {
                    case R.id.width:
                        if (mMaintainAspect) {

                            if (mImage != null) {
                                // The ratio comes from the bitmap's own pixel size, not from the
                                // fields, so a typed width always maps through the image's
                                // proportions.
                                Float mAspectRatio =
                                        ImageEditorViewHelper.calculateAspectRatioWidth(
                                                mImage.getWidth(),
                                                mImage.getHeight()
                                        );
                                int mHeight;
                                // The cast truncates toward zero: a product of 74.9 is written as
                                // 74.
                                mHeight = (int) (Integer.parseInt(text) * mAspectRatio);

                                ((EditText) findViewById(R.id.height)).setText(String.valueOf(mHeight));
                            }
                        }
                        break;

                    case R.id.height:
                        if (mMaintainAspect) {
                            if (mImage != null) {
                                // Mirror of the width case, using the height ratio from the same
                                // bitmap to compute the width.
                                Float mAspectRatio =
                                        ImageEditorViewHelper.calculateAspectRatioHeight(
                                                mImage.getWidth(),
                                                mImage.getHeight()
                                        );
                                int mWidth;
                                mWidth = (int) (Integer.parseInt(text) * mAspectRatio);

                                ((EditText) findViewById(R.id.width)).setText(String.valueOf(mWidth));
                            }
                        }
                        break;
                }

            } catch (NumberFormatException e) {

                // The input is not a plain number, so the other side can't be scaled.
                Toast.makeText(mContext, R.string.err_cant_scale, Toast.LENGTH_LONG).show();

            }
            // Runs even after a parse failure, so the raw text still reaches the layer.
            update();
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Marks the layer edited, then re-attaches the partner watcher removed in
            // beforeTextChanged.
            hasEdited = true;

            switch (view.getId()) {

                case R.id.width:
                    ((EditText)findViewById(R.id.height)).addTextChangedListener(mTextWatcherHeight);
                    break;

                case R.id.height:
                    ((EditText)findViewById(R.id.width)).addTextChangedListener(mTextWatcherWidth);
                    break;
            }

        }

    }

    /**
     * Copies the whole form into mData and hands it to setLayerById, whose completion callback
     * gives the preview the resulting face data; every edit path in this activity ends here.
     */
    private void update() {
        mLog.d("ImageEditorView", "update() called.");
        try {

            // While no image is loaded mHash is null, and org.json's put with a null value removes
            // the "hash" key instead of storing null.
            mData.put("hash", mHash);
            mData.put("id", ID);
            mData.put("type", "image");
            // The six numeric entries take the fields' text exactly as typed, so expressions from
            // the suggestion list are stored as well as plain numbers.
            mData.put("width", ((EditText) findViewById(R.id.width)).getText());
            mData.put("height", ((EditText) findViewById(R.id.height)).getText());

            mData.put("x", ((EditText) findViewById(R.id.x_offset)).getText());
            mData.put("y", ((EditText) findViewById(R.id.y_offset)).getText());
            mData.put("r", ((EditText) findViewById(R.id.r_offset)).getText());

            mData.put("opacity", ((EditText) findViewById(R.id.opacity)).getText());

            mData.put("low_power", ((CheckBox) findViewById(R.id.display_on_dimmed)).isChecked() ? true : false);
            mData.put("alignment", mAlign.getSelectedItemPosition());
            mData.put("is_tinted", ((CheckBox) findViewById(R.id.tinted)).isChecked() ? true : false);
            // Stays true while the editor is open; onBackPressed sets it to false just before the
            // layer is returned.
            mData.put("isEditing", true);

            // Untinted layers store 0, which onCreate reads as "no color" and replaces with the
            // fallback color.
            if (((CheckBox) findViewById(R.id.tinted)).isChecked()) {
                mData.put("tint_color", color);
            } else {
                // untinted layers store a tint color of 0
                mData.put("tint_color", 0);
            }

            // toString(3) indents the logged JSON by three spaces per level.
            mLog.d("ImageEditorView", mData.toString(3));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback replaces mWatchFaceData with the instance it receives, so later reads see
        // the stored layer.
        mWatchFaceData.setLayerById(ID, mData, new LegacyWatchFaceData.OnCompleteListener() {
            @Override
            public void onComplete(LegacyWatchFaceData watchFaceData) {
                // The preview is given the same instance, so it draws exactly what was stored.
                mWatchFaceData = watchFaceData; // keep the reference to the updated LegacyWatchFaceData
                mPreviewView.setNewData(mWatchFaceData);

            }
        });
    }

    /**
     * Select image to add to slot
     * @param view Current button view, passes through XML
     */
    public void selectImage(View view) {
        // Request code 1 tells onActivityResult to treat the reply as a picked image.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), 1);
        // Since the user was fiddling around in the browser, let's assume they actually want something changed.
        hasEdited = true;
    }

    /**
     * Receive the result of the image picker or an easy edit and apply it to the layer.
     * @param requestCode the app requested code
     * @param resultCode internal app result code
     * @param data the data returned in an Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Set before any checks, so even a cancelled picker or editor marks the layer as edited.
        hasEdited = true;
        // Codes 1 and 2 both mean an image reply; a null data intent is skipped without a message.
        if ( (requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK )
        {
            if ( data != null )
            {
                Uri imageUri = data.getData();
                try {
                    // The picked image is scaled by the helper; a null result or an IOException
                    // each shows the import error toast and changes nothing else.
                    mImage = ImageEditorViewHelper.getScaledImage(mContext, imageUri, 360); // scaled image
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (mImage != null) {
                        mImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bitmapBytes = baos.toByteArray();

                        // The hash is MD5 of the Base64 text of the PNG bytes, so re-importing
                        // identical pixels gives the same file name.
                        mHash = MD5.MD5_Hash(Base64.encodeToString(bitmapBytes, Base64.NO_WRAP));
                        ((EditText)findViewById(R.id.width)).setText(String.valueOf(mImage.getWidth()));
                        ((EditText)findViewById(R.id.height)).setText(String.valueOf(mImage.getHeight()));

                        // mkdir creates only the last path segment, so this works only when the
                        // parent directory already exists.
                        File dir = mWatchFaceData.getWatchFaceImageDir();
                        if (!dir.exists()) {
                            dir.mkdir(); // root directory is not guaranteed, so let's just make sure this functions.
                        }

                        // Base64 bytes are made in advance because protected faces store the image
                        // in that form.
                        byte[] bs = Base64.encode(bitmapBytes, Base64.DEFAULT); // base64 encoded
                        File yourFile = new File(mWatchFaceData.getWatchFaceImageDir(), mHash);
                        FileOutputStream outputStream;

                        try {
                            outputStream = new FileOutputStream(yourFile);

                            // Protected watch faces store the image base64 encoded
                            WriteFile mWriter = new WriteFile();
                            // Unprotected faces get the raw PNG bytes, protected ones the Base64
                            // bytes, in a file named by the hash.
                            mWriter.write(yourFile, !mWatchFaceData.isProtected() ? bitmapBytes : bs);
                            outputStream.close();
                            mLog.d(LOGTAG, "Saved image to " + mWatchFaceData.getWatchFaceImageDir() + "/" + mHash);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Saves the new hash and the new width and height into the layer.
                        update();
                    } else {
                        Toast.makeText(mContext, getString(R.string.image_import_error), Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, getString(R.string.image_import_error), Toast.LENGTH_LONG).show();
                }

            }
        } else if(resultCode == RESULT_OK && requestCode == 12) {

            ((AutoCompleteTextView)findViewById(R.id.x_offset)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView)findViewById(R.id.x_offset)).dismissDropDown();
            // Codes 12, 13, 14, 16, 19 and 20 are the easy-edit replies for x, y, r, opacity,
            // width and height as set in easyEdit; each writes the returned text into its field,
            // closes any suggestion list the new text opened and saves.
            update();

        } else if(resultCode == RESULT_OK && requestCode == 13) {

            ((AutoCompleteTextView)findViewById(R.id.y_offset)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView)findViewById(R.id.y_offset)).dismissDropDown();
            update();

        } else if(resultCode == RESULT_OK && requestCode == 14) {

            ((AutoCompleteTextView)findViewById(R.id.r_offset)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView)findViewById(R.id.r_offset)).dismissDropDown();
            update();

        } else if(resultCode == RESULT_OK && requestCode == 16) {

            ((AutoCompleteTextView)findViewById(R.id.opacity)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView)findViewById(R.id.opacity)).dismissDropDown();
            update();

        } else if(resultCode == RESULT_OK && requestCode == 19) {

            ((AutoCompleteTextView)findViewById(R.id.width)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView)findViewById(R.id.width)).dismissDropDown();
            update();

        } else if(resultCode == RESULT_OK && requestCode == 20) {

            ((AutoCompleteTextView)findViewById(R.id.height)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView)findViewById(R.id.height)).dismissDropDown();
            update();
        }

    }

    /**
     * Opens EasyEdit with the current text of the field tied to the tapped button; the request
     * code tells onActivityResult which field to fill.
     */
    public void easyEdit(View view) {

        String text_edit = "";
        // A button not listed below sends empty text with code 12, so its result would land in the
        // x field.
        int edit_code = 12;

        switch (view.getId()) {
            case R.id.easy_edit_width:
                text_edit = ((EditText)findViewById(R.id.width)).getText().toString();
                edit_code = 19;
                break;
            case R.id.easy_edit_height:
                text_edit = ((EditText)findViewById(R.id.height)).getText().toString();
                edit_code = 20;
                break;
            case R.id.easy_edit_x:
                text_edit = ((EditText)findViewById(R.id.x_offset)).getText().toString();
                edit_code = 12;
                break;
            case R.id.easy_edit_y:
                text_edit = ((EditText)findViewById(R.id.y_offset)).getText().toString();
                edit_code = 13;
                break;
            case R.id.easy_edit_r:
                text_edit = ((EditText)findViewById(R.id.r_offset)).getText().toString();
                edit_code = 14;
                break;
            case R.id.easy_edit_opacity:
                text_edit = ((EditText)findViewById(R.id.opacity)).getText().toString();
                edit_code = 16;
                break;
        }

        // The field text goes out as "text", and the reply comes back in onActivityResult as
        // "result".
        Intent mEasyEdit = new Intent(this, EasyEdit.class);
        mEasyEdit.putExtra("text", text_edit);
        startActivityForResult(mEasyEdit, edit_code);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

    }


    /**
     * Save handler for the color picker: takes its color, closes the dialog, repaints the swatch
     * and stores the tint.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // When no picker was opened the color stays as it was, but update() still runs.
            if(newFragment != null) {
                color = newFragment.getColor();
                newFragment.dismiss();
                if(tintPreview != null) {
                    tintPreview.setBackgroundColor(color);
                }
            }

            update();
            mLog.d("TextEditorView", "New color set: #" + color);
        }
    };

    /**
     * Shows a fresh color picker, first removing any dialog still tagged "dialog" so two pickers
     * are never shown together.
     */
    public void onColorClick(View view) {

        hasEdited = true;
        FragmentTransaction ft;
        ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        newFragment = null;
        newFragment = ColorPickerFragment.newInstance();
        newFragment.show(ft, "dialog");
        // Only the tint button gets the save listener and the current color; a picker opened from
        // any other view has no save listener from this code.
        if (view.getId() == R.id.tint) {
            newFragment.setSaveListener(mListener);
            // 0 is skipped because update() writes 0 for untinted layers, so it means no stored
            // color.
            if (color != 0) {
                newFragment.setColor(color);
            }
        }
    }

    /**
     * Drag state: the offsets hold where the finger went down, and the start points hold the layer
     * position at that moment in preview pixels.
     */
    private float x_drag_offset = 0;
    private float y_drag_offset = 0;
    private float x_start_point = 0;
    private float y_start_point = 0;

    /**
     * Drag handler for the preview: moving a finger rewrites the x and y fields, whose watcher
     * then saves and redraws the layer.
     */
    private View.OnTouchListener mDimListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Dragging is on unless the "prefEnableDragDrop" preference is set to false.
            if( getApp().getSharedPrefs().getBoolean("prefEnableDragDrop", true)) {

                String x = ((EditText)findViewById(R.id.x_offset)).getText().toString();
                String y = ((EditText)findViewById(R.id.y_offset)).getText().toString();

                // Masking with 255 drops the pointer-index bits, leaving the plain action code for
                // the switch below.
                Log.d("TouchEvent", (motionEvent.getAction() & 255) + " ");

                try {
                    switch (motionEvent.getAction() & 255) {
                        case MotionEvent.ACTION_DOWN:

                            // Finger position and layer position are both captured here, so each
                            // move is computed from this starting point.
                            x_drag_offset = motionEvent.getX();
                            y_drag_offset = motionEvent.getY();

                            // The field values are in layer units and are scaled by the preview's
                            // own factor to preview pixels; a non-numeric x or y throws here and
                            // ends up at the dialog below.
                            x_start_point = Float.parseFloat(x) * mPreviewView.mMultiplyFactor;
                            y_start_point = Float.parseFloat(y) * mPreviewView.mMultiplyFactor;
                            // Only the edited layer is drawn while dragging. ACTION_UP clears this
                            // unless the layer toggle shows a single layer.
                            mWatchFaceData.setSingleLayer(ID);

                            break;
                        // Single-layer mode is left only when the toggle is off, and the preview
                        // is refreshed with the current data.
                        case MotionEvent.ACTION_UP:
                            if (!mShowOnlyThis) {
                                mWatchFaceData.unsetSingleLayer();
                            }

                            mPreviewView.setNewData(mWatchFaceData); // force update to our new edits (no setSingleLayer)
                            Log.d("TouchEvent", "ACTION_UP");

                            break;
                        case MotionEvent.ACTION_MOVE:

                            // With x = 50 and a preview factor of 2 the start point is 100; a
                            // finger moved 30 pixels right gives 130.
                            int newX = (int) (x_start_point + (motionEvent.getX() - x_drag_offset));
                            int newY = (int) (y_start_point + (motionEvent.getY() - y_drag_offset));

                            // The compound assignment divides in floating point and truncates back
                            // to int, so 130 / 2 becomes 65, which is written to the field.
                            newX /= mPreviewView.mMultiplyFactor;
                            newY /= mPreviewView.mMultiplyFactor;

                            ((EditText)findViewById(R.id.x_offset)).setText(String.valueOf(newX));
                            ((EditText)findViewById(R.id.y_offset)).setText(String.valueOf(newY));

                            break;
                    }
                } catch (NumberFormatException e) {
                    // X or Y is not a plain number
                    // Show popup to let them know what happened
                    if (!hasShownDragDiag) {

                        // The warning is shown only the first time; later failures are ignored
                        // without a message.
                        new AlertDialog.Builder(mContext)
                                .setTitle(R.string.drag_drop_diag_title)
                                .setMessage(R.string.drag_drop_diag_body)
                                .setPositiveButton(R.string.okay,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Do nothing.
                                            }
                                        }).create().show();

                        hasShownDragDiag = true;

                    }

                }

            }
            // Every touch is consumed, even when dragging is turned off.
            return true;

        }
    };

    /**
     * Shows the easy-edit button next to whichever numeric field has focus and hides it again when
     * focus leaves.
     */
    private View.OnFocusChangeListener mFocusWatcher = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {

            switch (v.getId()) {
                case R.id.width:
                    findViewById(R.id.easy_edit_width).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.height:
                    findViewById(R.id.easy_edit_height).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.x_offset:
                    findViewById(R.id.easy_edit_x).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.y_offset:
                    findViewById(R.id.easy_edit_y).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.r_offset:
                    findViewById(R.id.easy_edit_r).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;
                case R.id.opacity:
                    findViewById(R.id.easy_edit_opacity).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    break;

            }

        }
    };

    /**
     * Click handler wrapped by RepeatListener and used as touch listener on every plus/minus
     * button; each click steps the matching field by 10 and then saves the layer.
     */
    private RepeatListener holdTouchListener = new RepeatListener(500, 100 , new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int id = view.getId();

            // Marks the layer edited even when the parse below fails and nothing changes.
            hasEdited = true;

            // Let's do what we need to for each button's ID

            if (id == R.id.plus_width) {

                // Both fields must parse as integers; if either does not, the empty catch skips
                // the whole step without a message.
                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());
                    int temp2 = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());

                    // Only a negative value read from the field is raised to 0; the step comes
                    // after, so a minus press still writes 5 - 10 = -5.
                    if (temp < 0) {
                        temp = 0;
                    }

                    if (mMaintainAspect) {
                        // Here the ratio is taken from the current field values, not from mImage,
                        // so the step keeps whatever proportion the fields already have.
                        Float mAspectRatio =
                                ImageEditorViewHelper.calculateAspectRatioWidth(
                                        temp,
                                        temp2
                                );
                        temp += 10;

                        int mHeight;
                        // Each setText below also runs the GenericTextWatcher for that field,
                        // which, with aspect locking on and an image loaded, recomputes the other
                        // side again from the bitmap's proportions.
                        mHeight = (int) (temp * mAspectRatio);
                        Log.d("ImageEdit", "mHeight: " + mHeight);
                        ((AutoCompleteTextView) findViewById(R.id.height)).setText(String.valueOf(mHeight));

                    } else {
                        temp += 10;
                    }

                    ((AutoCompleteTextView) findViewById(R.id.width)).setText(String.valueOf(temp));

                } catch (NumberFormatException e) {}

            } else if (id == R.id.minus_width) {

                // Same as plus width but steps down by 10, with the same parse, clamp and height
                // recalculation.
                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());
                    int temp2 = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());

                    if (temp < 0) {
                        temp = 0;
                    }

                    if (mMaintainAspect) {
                        Float mAspectRatio =
                                ImageEditorViewHelper.calculateAspectRatioWidth(
                                        temp,
                                        temp2
                                );
                        temp -= 10;

                        int mHeight;
                        mHeight = (int) (temp * mAspectRatio);
                        Log.d("ImageEdit", "mHeight: " + mHeight);
                        ((AutoCompleteTextView) findViewById(R.id.height)).setText(String.valueOf(mHeight));

                    } else {
                        temp -= 10;
                    }

                    ((AutoCompleteTextView) findViewById(R.id.width)).setText(String.valueOf(temp));

                } catch (NumberFormatException e) {}

            } else if (id == R.id.plus_height) {

                try {

                    // Height and width swap roles here: height is stepped, and the ratio from
                    // calculateAspectRatioHeight turns the new height into the width.
                    int temp = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());
                    int temp2 = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());

                    if (temp < 0) {
                        temp = 0;
                    }

                    if (mMaintainAspect) {
                        Float mAspectRatio =
                                ImageEditorViewHelper.calculateAspectRatioHeight(
                                        temp2,
                                        temp
                                );
                        temp += 10;
                        int mHeight;
                        mHeight = (int) (temp * mAspectRatio);
                        Log.d("ImageEdit", "mHeight: " + mHeight);
                        ((AutoCompleteTextView) findViewById(R.id.width)).setText(String.valueOf(mHeight));

                    } else {
                        temp += 10;
                    }

                    ((AutoCompleteTextView) findViewById(R.id.height)).setText(String.valueOf(temp));

                } catch (NumberFormatException e) {}

            } else if (id == R.id.minus_height) {

                try {

                    // Mirror of plus height stepping down by 10; the recomputed value goes into
                    // the width field.
                    int temp = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());
                    int temp2 = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());

                    if (temp < 0) {
                        temp = 0;
                    }

                    if (mMaintainAspect) {
                        Float mAspectRatio =
                                ImageEditorViewHelper.calculateAspectRatioHeight(
                                        temp2,
                                        temp
                                );
                        temp -= 10;
                        int mHeight;
                        mHeight = (int) (temp * mAspectRatio);
                        Log.d("ImageEdit", "mHeight: " + mHeight);
                        ((AutoCompleteTextView) findViewById(R.id.width)).setText(String.valueOf(mHeight));

                    } else {
                        temp -= 10;
                    }

                    ((AutoCompleteTextView) findViewById(R.id.height)).setText(String.valueOf(temp));

                } catch (NumberFormatException e) {}

            } else if (id == R.id.plus_x) {

                // x, y and r are stepped by 10 with no limits; a field holding an expression makes
                // parseInt throw and the press is ignored.
                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.x_offset)).getText().toString().trim());
                    temp = temp + 10;
                    ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}

            } else if (id == R.id.minus_x) {

                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.x_offset)).getText().toString().trim());
                    temp = temp - 10;
                    ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}

            } else if (id == R.id.plus_y) {

                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.y_offset)).getText().toString().trim());
                    temp = temp + 10;
                    ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}

            } else if (id == R.id.minus_y) {

                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.y_offset)).getText().toString().trim());
                    temp = temp - 10;
                    ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}

            } else if (id == R.id.plus_r) {

                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.r_offset)).getText().toString().trim());
                    temp = temp + 10;
                    ((EditText) findViewById(R.id.r_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}

            } else if (id == R.id.minus_r) {

                try {

                    int temp = Integer.parseInt(((EditText) findViewById(R.id.r_offset)).getText().toString().trim());
                    temp = temp - 10;
                    ((EditText) findViewById(R.id.r_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}

            } else if (id == R.id.plus_opacity) {

                try {
                    int temp = Integer.parseInt(((EditText) findViewById(R.id.opacity)).getText().toString().trim());
                    temp = temp + 10;
                    // Opacity is capped at 100 after the step, so 95 becomes 100 instead of 105.
                    if (temp >= 100) {
                        temp = 100;
                    }
                    ((EditText) findViewById(R.id.opacity)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {
                }

            } else if (id == R.id.minus_opacity) {

                try {
                    int temp = Integer.parseInt(((EditText) findViewById(R.id.opacity)).getText().toString().trim());
                    temp = temp - 10;
                    // Opacity stops at 0, so 5 stepped down becomes 0 instead of -5.
                    if (temp <= 0) {
                        temp = 0;
                    }
                    ((EditText) findViewById(R.id.opacity)).setText(String.valueOf(temp));
                } catch (NumberFormatException e) {}
            }

            // Saves once more after the step, even though the setText calls above already ran
            // their watchers' updates.
            update();

        }

    });

}
