/*
 * Editor screen for a single image layer of a watch face. It loads the layer's JSON by ID from a
 * LegacyWatchFaceData opened with the "wf_id" extra and fills the form from it. Every field
 * change, button step, drag or easy-edit result ends in update(), which copies the whole form back
 * into that JSON, stores it with setLayerById and redraws the RenderView2 preview. Leaving with
 * back or up writes a preview image and returns the layer JSON, its ID and the has_edited flag.
 * The delete menu item returns only a "delete" command with the ID.
 */
package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.RenderView2;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.fragments.UnifiedImagesFragment;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.ralvevan.facerrel.utils.RepeatListener;
import com.ralvevan.facerrel.utils.TagList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedImageEditorView extends AppActivity {

    /**
     * Declared log tag; the log calls in this class pass literal tags instead.
     */
    private static final String LOGTAG = "UnifiedImageEdit";
    private RenderView2 mPreviewView;
    /**
     * Layer being edited, read from the "ID" extra. It is -1 when the extra is absent and is sent
     * back in every result intent.
     */
    private Integer ID;
    /**
     * The layer's JSON object. update() rewrites it and onBackPressed returns it as a string, so
     * it must be loaded before update() first runs.
     */
    private JSONObject mData;
    private Spinner mAlign;
    private ImageButton mSwapLayerView;
    private ImageButton mSwapVisibilityView;
    /**
     * Image picker dialog, created once on the first selectImage() call and reused after that.
     */
    private UnifiedImagesFragment newFragment;
    /**
     * Watchers for the size fields. Each one detaches the other while its own field changes, so
     * they are stored to allow removing and re-adding.
     */
    private GenericTextWatcher mTextWatcherHeight;
    private GenericTextWatcher mTextWatcherWidth;
    private LegacyWatchFaceData mWatchFaceData;
    /**
     * Keeps the drag-and-drop help dialog to at most one showing per activity instance.
     */
    private boolean hasShownDragDiag = false;
    /**
     * Mirrors the aspect-ratio checkbox state that mScaleAspectListener also stores in the App.
     */
    private Boolean mMaintainAspect = true;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu resource file.
        getMenuInflater().inflate(R.menu.editor2, menu);
        // Returns the superclass result after inflating the editor menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation goes through onBackPressed, so it saves and returns the layer exactly
            // as the back key does.
            case android.R.id.home:
                this.onBackPressed();
                break;
            case R.id.action_delete:
                // A delete result carries only "func" and "id" and no layer JSON, so the caller
                // must remove the layer by ID.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("func", "delete");
                returnIntent.putExtra("id", ID);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;
            case R.id.action_help:
                Intent intent_help = new Intent(this, HelpActivity.class);
                startActivity(intent_help);
                break;
        }
        // Handled items still fall through to the superclass, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    CompoundButton.OnCheckedChangeListener mScaleAspectListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the choice app-wide and also locally in mMaintainAspect.
            getApp().setMaintainAspectRatio(isChecked);
            mMaintainAspect = isChecked;
        }
    };

    /**
     * Shared watcher for the x, y, r and opacity fields. Each keystroke rebuilds the layer and
     * refreshes the preview.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            update();
        }

        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Captured activity reference for use inside anonymous listeners, where "this" would refer to
     * the listener.
     */
    private Context mContext = this;
    /**
     * True when the preview draws only this layer. It is mirrored in the "show_all_layers"
     * preference.
     */
    private Boolean mShowOnlyThis = false;
    private Boolean mShowDimmed = false;
    /**
     * Image hashes for round, round-ambient, square and square-ambient faces. The picker fragment
     * sets them, and update() writes them into the layer.
     */
    private String hash_round = null, hash_round_ambient = null, hash_square = null, hash_square_ambient = null;
    /**
     * Starts from the incoming "has_edited" extra, so edits made in earlier visits are not lost
     * from the returned flag.
     */
    private boolean hasEdited = false;
    /**
     * Touch coordinates at ACTION_DOWN, used to measure how far the finger moves.
     */
    private float x_drag_offset = 0.0F;
    private float y_drag_offset = 0.0F;
    /**
     * Layer position in preview pixels at ACTION_DOWN, equal to the field value times the
     * preview's multiply factor.
     */
    private float x_start_point = 0.0F;
    private float y_start_point = 0.0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // The extra is read only when present; otherwise the field keeps its false default.
        if (getIntent() != null && getIntent().hasExtra("has_edited"))
            hasEdited = getIntent().getBooleanExtra("has_edited", false);
        Tracker t = getApp().getTracker(
                App.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("Unified Image Editor View");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
        setContentView(R.layout.activity_unified_image_editor_view);
        mPreviewView = (RenderView2) findViewById(R.id.preview_view);
        mPreviewView.startTicker();
        // Smooth second-hand motion follows the user preference, which defaults to off.
        mPreviewView.updateSmoothSeconds(getApp().getSharedPrefs().getBoolean("prefSmoothSeconds", false));
        mPreviewView.updateWeatherData();

        mSwapLayerView = (ImageButton) findViewById(R.id.layer_view_swap);
        mSwapLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between showing this layer alone and showing all layers. The stored
                // "show_all_layers" value always equals the new mShowOnlyThis, and onCreate reads
                // it back on the next launch.
                if (mShowOnlyThis) {
                    mShowOnlyThis = false;
                    mWatchFaceData.unsetSingleLayer();
                    mSwapLayerView.setImageResource(R.drawable.ic_layers_single);
                    PreferenceManager.getDefaultSharedPreferences(mContext)
                            .edit().putBoolean("show_all_layers", false).commit();
                } else {
                    mShowOnlyThis = true;
                    mWatchFaceData.setSingleLayer(ID);
                    mSwapLayerView.setImageResource(R.drawable.ic_layers);
                    PreferenceManager.getDefaultSharedPreferences(mContext)
                            .edit().putBoolean("show_all_layers", true).commit();
                }
                update();
            }
        });

        mSwapVisibilityView = (ImageButton) findViewById(R.id.visibility_swap);
        mSwapVisibilityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the preview between its low-power and high-power rendering, and swaps
                // the button icon to match.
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

        // Drags on the preview container and on the render view both move the layer.
        findViewById(R.id.preview).setOnTouchListener(mDimListener);
        mPreviewView.setOnTouchListener(mDimListener);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Resources resources = getResources();
        // Display pixels per preview unit: twice the density scale. At 320 dpi this gives 2 × (320
        // / 160) = 4, so watch type 1 becomes a 560 × 560 px preview.
        float mMultiplyFactor = 2 * (resources.getDisplayMetrics().densityDpi / 160f);
        // The watch type picks the preview size in units. Types 1 and any unknown value get 140 ×
        // 140, type 2 gets 160 × 160, and type 3 gets 160 wide by 145 high.
        Integer watch = ((App) getApplication()).getWatchDevice();
        Status.setmWatchDevice(watch);
        RelativeLayout.LayoutParams temp;
        if (watch == 1) {
            temp = new RelativeLayout.LayoutParams(
                    Math.round(140 * mMultiplyFactor),
                    Math.round(140 * mMultiplyFactor));
        } else if (watch == 2) {
            temp = new RelativeLayout.LayoutParams(
                    Math.round(160 * mMultiplyFactor),
                    Math.round(160 * mMultiplyFactor));
        } else if (watch == 3) {
            temp = new RelativeLayout.LayoutParams(
                    Math.round(160 * mMultiplyFactor),
                    Math.round(145 * mMultiplyFactor));
        } else {
            temp = new RelativeLayout.LayoutParams(
                    Math.round(140 * mMultiplyFactor),
                    Math.round(140 * mMultiplyFactor));
        }
        temp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Margin is 10 units at half the multiply factor. With a factor of 4 that is round(2 × 10)
        // = 20 px on every side.
        int margin = Math.round((mMultiplyFactor / 2) * 10);
        temp.setMargins(margin, margin, margin, margin);
        mPreviewView.setLayoutParams(temp);

        ////////////////////////////////ALIGNMENT SPINNER////////////////////////////////

        mAlign = (Spinner) findViewById(R.id.spinner2);
        // Alignment options come from the img_align array. The selected position, not its text, is
        // what gets stored as "alignment".
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.img_align, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAlign.setAdapter(adapter);
        // Any selection, or losing the selection, rebuilds the layer through update().
        mAlign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                update();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                update();
            }
        });

        ////////////////////////////////DATA RECOVERY (IF APPLICABLE)////////////////////////////////

        Intent intent = getIntent();
        // All layer reads and writes in this screen go through this object, built from the "wf_id"
        // extra.
        mWatchFaceData = new LegacyWatchFaceData(intent.getStringExtra("wf_id"));

        // Shown each time the screen opens for a watch face that is not protected.
        if (!mWatchFaceData.isProtected()) {
            new AlertDialog.Builder(this)
                    .setTitle("Uh-oh!")
                    .setMessage(R.string.unified_update)
                    .create().show();
        }

        // The onboarding dialog stops appearing only after Ok is pressed. Dismissing it any other
        // way leaves the flag unset, so it shows again next time.
        if (!getApp().getSharedPrefs().getBoolean("has_been_onboarded_unified_images", false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.unified_explained_title)
                    .setMessage(R.string.unified_explained_body)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getApp().getSharedPrefs().edit().putBoolean("has_been_onboarded_unified_images", true).commit();
                        }
                    })
                    .create().show();
        }

        ////////////////////////////////MAIN ONCREATE METHOD////////////////////////////////

        ID = intent.getIntExtra("ID", -1);
        // Logs the layer ID being edited, which is -1 when the caller sent no "ID" extra.
        mLog.d("TextEditor", "Editing ID:" + ID);

        ////////////////////////////////SET SINGLE LAYER////////////////////////////////

        mShowOnlyThis = true;
        // Single-layer mode is on while the form loads. The end of onCreate keeps it or drops it
        // according to the stored preference.
        mWatchFaceData.setSingleLayer(ID);

        ////////////////////////////////MAIN OBJECT FOR IMAGES////////////////////////////////

        // Get the layer and make sure it has the proper field
        mData = mWatchFaceData.getLayerById(ID);
        // Layers missing "type" are marked as dynamic images. update() forces the same type on
        // every save.
        if (!mData.has("type")) {
            try {
                mData.put("type", "dynamic_image");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        ////////////////////////////////RECOVERY OF INSTANCE STATES/FILL IN LAYER INFO////////////////////////////////

        try {
            // Any JSONException here skips the rest of the fields, which then keep their layout
            // defaults.
            if (mData.has("hash_round")) hash_round = mData.getString("hash_round");
            if (mData.has("hash_round_ambient")) hash_round_ambient = mData.getString("hash_round_ambient");
            if (mData.has("hash_square")) hash_square = mData.getString("hash_square");
            if (mData.has("hash_square_ambient")) hash_square_ambient = mData.getString("hash_square_ambient");

            // Text is filled in before any text watcher is attached, so loading the form does not
            // trigger update() per field or set hasEdited.
            if (mData.has("x")) ((EditText) findViewById(R.id.x_offset)).setText(mData.getString("x"));
            if (mData.has("y")) ((EditText) findViewById(R.id.y_offset)).setText(mData.getString("y"));
            if (mData.has("r")) ((EditText) findViewById(R.id.r_offset)).setText(mData.getString("r"));
            if (mData.has("width")) ((EditText) findViewById(R.id.width)).setText(mData.getString("width"));
            if (mData.has("height")) ((EditText) findViewById(R.id.height)).setText(mData.getString("height"));
            if (mData.has("opacity")) ((EditText) findViewById(R.id.opacity)).setText(mData.getString("opacity"));
            if (mData.has("low_power")) ((CheckBox) findViewById(R.id.display_on_dimmed)).setChecked(mData.getBoolean("low_power"));
            // The saved alignment index is applied straight to the spinner, so it must be a valid
            // position in img_align.
            if (mData.has("alignment")) mAlign.setSelection(mData.getInt("alignment"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One explicit rebuild after loading pushes the normalized layer to the preview.
        update();

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).addTextChangedListener(mTextWatcher);

        // Tag suggestions from TagList appear after three typed characters, and they are offered
        // on all six fields.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, TagList.autoCompleteTagList);

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.width)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.height)).setAdapter(autoCompleteAdapter);

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.width)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.height)).setThreshold(3);

        // Each plus/minus button runs the shared onClick in holdTouchListener on press and on each
        // repeat that RepeatListener fires.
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

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.width)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.height)).setOnFocusChangeListener(mFocusWatcher);

        // Width and height use their own watchers instead of mTextWatcher, so each can detach the
        // other during its change.
        mTextWatcherHeight = new GenericTextWatcher(findViewById(R.id.height));
        mTextWatcherWidth = new GenericTextWatcher(findViewById(R.id.width));

        ((AutoCompleteTextView) findViewById(R.id.width)).addTextChangedListener(mTextWatcherWidth);
        ((AutoCompleteTextView) findViewById(R.id.height)).addTextChangedListener(mTextWatcherHeight);

        // Restores the layer mode chosen last time. A stored true keeps the single-layer view set
        // above, and false switches back to all layers.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_all_layers", false)) {
            mShowOnlyThis = true;
            mSwapLayerView.setImageResource(R.drawable.ic_layers);
        } else {
            mShowOnlyThis = false;
            mWatchFaceData.unsetSingleLayer();
            mSwapLayerView.setImageResource(R.drawable.ic_layers_single);
        }
    }


    ////////////////////////////////DRAG TO MOVE THE LAYER ON THE PREVIEW////////////////////////////////

    private View.OnTouchListener mDimListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // With drag-and-drop turned off the touch is still consumed, so the preview ignores
            // the gesture.
            if (!getApp().getSharedPrefs().getBoolean("prefEnableDragDrop", true))
                return true;

            String x_copy = ((EditText) findViewById(R.id.x_offset)).getText().toString();
            String y_copy = ((EditText) findViewById(R.id.y_offset)).getText().toString();
            // Logs the masked action code of every touch event.
            Log.d("TouchEvent", (event.getAction() & MotionEvent.ACTION_MASK) + " ");
            try {
                // Masking strips the pointer index, so secondary-pointer actions do not match
                // these cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        // Parsing happens only here. A field holding a tag expression rather than
                        // a number throws, and the help dialog appears instead of a drag.
                        x_drag_offset = event.getX();
                        y_drag_offset = event.getY();
                        x_start_point = Float.parseFloat(x_copy) * mPreviewView.mMultiplyFactor;
                        y_start_point = Float.parseFloat(y_copy) * mPreviewView.mMultiplyFactor;
                        // Only this layer is drawn while the finger is down. ACTION_UP restores
                        // all layers unless the layer swap button shows a single layer.
                        mWatchFaceData.setSingleLayer(ID);

                        break;
                    // Finger lifted: go back to all layers unless the user chose the single-layer
                    // view, then redraw.
                    case MotionEvent.ACTION_UP:
                        if (!mShowOnlyThis) {
                            mWatchFaceData.unsetSingleLayer();
                        }
                        mPreviewView.setNewData(mWatchFaceData);
                        Log.d("TouchEvent", "ACTION_UP");
                        break;
                    // New position is the start point plus the finger delta, converted back to
                    // units. Factor 4, x "50", moved 30 px: 200 + 30 = 230, and 230 / 4 = 57.5 is
                    // truncated to 57 because mX is an int.
                    case MotionEvent.ACTION_MOVE:

                        int mX = (int) (x_start_point + (event.getX() - x_drag_offset)),
                                mY = (int) (y_start_point + (event.getY() - y_drag_offset));

                        // Compound division on an int casts the float result back to int, dropping
                        // the fraction.
                        mX /= mPreviewView.mMultiplyFactor;
                        mY /= mPreviewView.mMultiplyFactor;

                        ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(mX));
                        ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(mY));

                        break;
                }
            } catch (NumberFormatException e) {
                if (!hasShownDragDiag) {
                    AlertDialog diag = new AlertDialog.Builder(mContext)
                            .setTitle(R.string.drag_drop_diag_title)
                            .setMessage(R.string.drag_drop_diag_body)
                            .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .create();
                    diag.show();
                    hasShownDragDiag = true;
                }
            }

            // Always consuming the event keeps MOVE and UP events coming to this listener.
            return true;
        }
    };
    /**
     * The easy-edit button for a field is visible only while that field has focus.
     */
    private View.OnFocusChangeListener mFocusWatcher = new View.OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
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

    ////////////////////////////////HOLD TIMER FUNCTION FOR BUTTONS////////////////////////////////

    private RepeatListener holdTouchListener = new RepeatListener(500, 100, new View.OnClickListener() {

        // Each press steps the matching field by 10 and then calls update(). Text that is not a
        // plain integer, such as a tag, is left unchanged.
        public void onClick(View view) {
            int i;
            int id = view.getId();

            // Marked as edited before parsing, so even a step that fails to parse counts as an
            // edit.
            hasEdited = true;

            if (id == R.id.plus_width) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());
                    // Width is kept at 1 or more: 5 − 10 = −5 is written as "1".
                    i += 10;
                    ((EditText) findViewById(R.id.width)).setText(i <= 0 ? String.valueOf(1) : String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.minus_width) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());
                    i -= 10;
                    ((EditText) findViewById(R.id.width)).setText(i <= 0 ? String.valueOf(1) : String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.plus_height) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());
                    // Height uses the same floor of 1 as width.
                    i += 10;
                    ((EditText) findViewById(R.id.height)).setText(i <= 0 ? String.valueOf(1) : String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.minus_height) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());
                    i -= 10;
                    ((EditText) findViewById(R.id.height)).setText(i <= 0 ? String.valueOf(1) : String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.plus_x) {
                // Position and rotation steps have no bounds, so they can go negative.
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.x_offset)).getText().toString().trim());
                    i += 10;
                    ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.minus_x) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.x_offset)).getText().toString().trim());
                    i -= 10;
                    ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.plus_y) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.y_offset)).getText().toString().trim());
                    i += 10;
                    ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.minus_y) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.y_offset)).getText().toString().trim());
                    i -= 10;
                    ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.plus_r) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.r_offset)).getText().toString().trim());
                    i += 10;
                    ((EditText) findViewById(R.id.r_offset)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.minus_r) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.r_offset)).getText().toString().trim());
                    i -= 10;
                    ((EditText) findViewById(R.id.r_offset)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.plus_opacity) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.opacity)).getText().toString().trim());
                    i += 10;
                    // Opacity is capped at 100: 95 + 10 = 105 becomes 100.
                    if (i >= 100) i = 100;
                    ((EditText) findViewById(R.id.opacity)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            } else if (id == R.id.minus_opacity) {
                try {
                    i = Integer.parseInt(((EditText) findViewById(R.id.opacity)).getText().toString().trim());
                    i -= 10;
                    // Opacity is floored at 0: 5 − 10 = −5 becomes 0.
                    if (i <= 0) i = 0;
                    ((EditText) findViewById(R.id.opacity)).setText(String.valueOf(i));
                } catch (NumberFormatException ignored) {

                }
            }
            // setText already triggers the field's watcher. This call covers steps where nothing
            // was written, and it repeats the rebuild after the others.
            update();
        }
    });

    ////////////////////////////////SAVE AND EXIT////////////////////////////////

    @Override
    public void onBackPressed() {
        // Flushes the current form into mData before the final flag and the preview are produced.
        update();

        ////////////////////////////////CENTER TIME ON PREVIEW AND WRITE FILE////////////////////////////////

        try {
            // Must follow update(), which sets "isEditing" to true. The returned JSON then carries
            // false.
            mData.put("isEditing", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Renders the preview at a fixed clock time so saved previews look alike. The capture is
        // written to the watch face's preview file, and the fake time is cleared afterwards.
        mPreviewView.setFakeTime(2014, 5, 25, 9, 53, 0);
        mPreviewView.startTicker();
        new WriteFile().write(mWatchFaceData.getPreviewFile(), mPreviewView.getPreview());
        mPreviewView.postPreview();

        ////////////////////////////////UPDATE VERSION IF NEEDED////////////////////////////////

        if (mWatchFaceData.getBuildInteger() < Status.getVersionCode(mContext))
            mWatchFaceData.setBuildNumber(this.getResources());

        mPreviewView.unsetFakeTime();
        Intent returnIntent = new Intent();
        // The caller receives the full layer JSON, its ID, and whether anything was edited in this
        // or earlier visits.
        returnIntent.putExtra("result", mData.toString());
        returnIntent.putExtra("id", ID);
        returnIntent.putExtra("has_edited", hasEdited);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onPause() {
        // Stops the preview's ticker while the screen is hidden. onResume starts it again.
        super.onPause();
        mPreviewView.stopTicker();
    }

    /**
     * Opens EasyEdit with the field's current text. The request code tells onActivityResult which
     * field gets the answer: 12 for x, 13 for y, 14 for r, 16 for opacity, 19 for width and 20 for
     * height.
     */
    public void easyEdit(View v) {

        String text_edit = "";
        // An unknown view falls back to code 12 with empty text, so its answer goes into x.
        int edit_code = 12;

        switch (v.getId()) {
            case R.id.easy_edit_width:
                text_edit = ((EditText) findViewById(R.id.width)).getText().toString();
                edit_code = 19;
                break;

            case R.id.easy_edit_height:
                text_edit = ((EditText) findViewById(R.id.height)).getText().toString();
                edit_code = 20;
                break;

            case R.id.easy_edit_x:
                text_edit = ((EditText) findViewById(R.id.x_offset)).getText().toString();
                edit_code = 12;
                break;

            case R.id.easy_edit_y:
                text_edit = ((EditText) findViewById(R.id.y_offset)).getText().toString();
                edit_code = 13;
                break;

            case R.id.easy_edit_r:
                text_edit = ((EditText) findViewById(R.id.r_offset)).getText().toString();
                edit_code = 14;
                break;

            case R.id.easy_edit_opacity:
                text_edit = ((EditText) findViewById(R.id.opacity)).getText().toString();
                edit_code = 16;
                break;
        }
        Intent mEasyEdit = new Intent(this, EasyEdit.class);
        mEasyEdit.putExtra("text", text_edit);
        startActivityForResult(mEasyEdit, edit_code);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sends an analytics event each time the screen resumes.
        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Unified Image Edit", null, null);

        // Guarded because onResume can run after a failed onCreate left the view unset.
        if (mPreviewView != null)
            mPreviewView.startTicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for any returning request, including cancelled ones.
        hasEdited = true;
        // Only OK results with a known code update a field. setText also fires that field's
        // watcher, so the explicit update() runs a second rebuild.
        if (resultCode == Activity.RESULT_OK && requestCode == 12) {
            ((AutoCompleteTextView) findViewById(R.id.x_offset)).setText(data.getStringExtra("result"));
            update();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            ((AutoCompleteTextView) findViewById(R.id.y_offset)).setText(data.getStringExtra("result"));
            update();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            ((AutoCompleteTextView) findViewById(R.id.r_offset)).setText(data.getStringExtra("result"));
            update();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            ((AutoCompleteTextView) findViewById(R.id.opacity)).setText(data.getStringExtra("result"));
            update();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            ((AutoCompleteTextView) findViewById(R.id.width)).setText(data.getStringExtra("result"));
            update();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            ((AutoCompleteTextView) findViewById(R.id.height)).setText(data.getStringExtra("result"));
            update();
        }
    }

    ////////////////////////////////UPDATE FUNCTION////////////////////////////////

    private void update() {

        // Rebuilds the layer from the form, sends it to the watch face data, and shows the outcome
        // in the preview.
        mLog.d("ImageEditorView", "update() called.");
        try {
            // A null hash removes that key from the layer, since org.json's put with a null value
            // removes the mapping.
            mData.put("hash_round", hash_round);
            mData.put("hash_round_ambient", hash_round_ambient);
            mData.put("hash_square", hash_square);
            mData.put("hash_square_ambient", hash_square_ambient);
            mData.put("id", ID);
            mData.put("type", "dynamic_image");
            // Field values are copied as they are, whether numbers or tag expressions.
            mData.put("width", ((EditText) findViewById(R.id.width)).getText());
            mData.put("height", ((EditText) findViewById(R.id.height)).getText());
            mData.put("x", ((EditText) findViewById(R.id.x_offset)).getText());
            mData.put("y", ((EditText) findViewById(R.id.y_offset)).getText());
            mData.put("r", ((EditText) findViewById(R.id.r_offset)).getText());
            mData.put("opacity", ((EditText) findViewById(R.id.opacity)).getText());
            mData.put("low_power", ((CheckBox) findViewById(R.id.display_on_dimmed)).isChecked());
            mData.put("alignment", mAlign.getSelectedItemPosition());
            // Marks the layer as being edited in every rebuild. onBackPressed clears the mark.
            mData.put("isEditing", true);
            mLog.d("ImageEditorView", mData.toString(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback's watch face data replaces the field, and that instance is what the preview
        // and later calls use.
        mWatchFaceData.setLayerById(ID, mData, new LegacyWatchFaceData.OnCompleteListener() {
            @Override
            public void onComplete(LegacyWatchFaceData mWatchFaceData) {
                UnifiedImageEditorView.this.mWatchFaceData = mWatchFaceData;
                mPreviewView.setNewData(mWatchFaceData);
            }
        });
    }

    /**
     * Opens the image picker dialog. Any dialog already tagged "dialog" is removed first, and the
     * transaction goes on the back stack so back closes the picker.
     */
    public void selectImage(View v) {
        hasEdited = true;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        try {
            // Reloads the hashes from the layer JSON. They reach the fragment only when it is
            // first created here, and a reused fragment keeps its first values.
            if (mData.has("hash_round")) hash_round = mData.getString("hash_round");
            if (mData.has("hash_round_ambient"))
                hash_round_ambient = mData.getString("hash_round_ambient");
            if (mData.has("hash_square")) hash_square = mData.getString("hash_square");
            if (mData.has("hash_square_ambient"))
                hash_square_ambient = mData.getString("hash_square_ambient");

            if (newFragment == null)
                newFragment = UnifiedImagesFragment.newInstance(mWatchFaceData.getID(), hash_round, hash_round_ambient,
                        hash_square, hash_square_ambient);
            newFragment.show(ft, "dialog");
        } catch (JSONException ignored) {}

    }

    /**
     * Called by the picker with new image hashes and an optional size. All four hashes are
     * replaced, nulls included.
     */
    public void setDataFromFragment(String hash_round, String hash_round_ambient, String hash_square,
                                    String hash_square_ambient, String width, String height) {
        hasEdited = true;

        // Size is applied only when both values are given, and each only if non-empty, so an empty
        // string keeps the current text.
        if (width != null && height != null) {
            if (width.length() != 0)
                ((EditText) findViewById(R.id.width)).setText(width);
            if (height.length() != 0)
                ((EditText) findViewById(R.id.height)).setText(height);
        }

        this.hash_round = hash_round;
        this.hash_round_ambient = hash_round_ambient;
        this.hash_square = hash_square;
        this.hash_square_ambient = hash_square_ambient;

        // Pushes the new images and size into the layer and the preview.
        update();

    }

    /**
     * Watcher for the width and height fields. While one field changes, the other field's watcher
     * is detached, so text written into the other field during that change does not trigger its
     * own watcher.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Detach happens before the change, and afterTextChanged reattaches it, keeping one
            // watcher on each field once the change ends.
            switch (view.getId()) {
                case R.id.width:
                    ((EditText) findViewById(R.id.height)).removeTextChangedListener(mTextWatcherHeight);
                    break;

                case R.id.height:
                    ((EditText) findViewById(R.id.width)).removeTextChangedListener(mTextWatcherWidth);
                    break;
            }

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Every size keystroke rebuilds the layer and marks the session as edited.
            update();
            hasEdited = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.width:
                    ((EditText) findViewById(R.id.height)).addTextChangedListener(mTextWatcherHeight);
                    break;

                case R.id.height:
                    ((EditText) findViewById(R.id.width)).addTextChangedListener(mTextWatcherWidth);
                    break;
            }
        }
    }
}
