/*
 * Activity screen that edits one shape layer of a watch face. It loads the layer JSON for the
 * intent's "ID" from a LegacyWatchFaceData built from "wf_id" and fills the form from it. Every
 * edit path funnels into update(), which writes all form values back into that JSON, stores the
 * layer and refreshes the RenderView2 preview; the edit paths are typing, the spinners, the
 * plus/minus hold buttons, dragging on the preview, the color picker and EasyEdit results. On back
 * it clears the editing flag, writes a preview image rendered at a fixed time, and returns the
 * layer JSON, ID and edited flag to the caller. The delete menu item instead returns "func" =
 * "delete" with the ID.
 */
package com.ralvevan.facerrel.ui.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.ralvevan.facerrel.ui.fragments.ColorPickerFragment;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.ralvevan.facerrel.utils.RepeatListener;
import com.ralvevan.facerrel.utils.TagList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners below read the current text of the form views each time rather than caching
 * values, so the views are the working copy of the layer until update() copies them into mData.
 */
public class ShapeEditor extends AppActivity {

    private static final String LOGTAG = "ShapeEdit";
    /**
     * Layer JSON loaded in onCreate. update() overwrites its keys in place, and onBackPressed
     * returns its string form, so whatever is in it at that point is the saved result.
     */
    private JSONObject mData;
    private ImageButton mSwapLayerView, mSwapVisibilityView;
    private Boolean mMaintainAspect = true;
    /**
     * The activity itself, kept so that anonymous listeners can pass a Context to preferences,
     * analytics and dialogs without qualifying this.
     */
    private Context mContext = this;
    /**
     * Layer id from the intent extra "ID", -1 when the extra is absent. It is used to look up and
     * store the layer, to pick the single shown layer, and it is echoed back in every result
     * intent.
     */
    private Integer ID;
    private Spinner mShapeType, mShapeOptions;
    private LegacyWatchFaceData mWatchFaceData;
    private View mColorPreview;
    private RenderView2 mPreviewView;
    /**
     * The latest color picker shown by onColorClick. mListener reads the chosen color from it and
     * dismisses it when the picker's save action fires.
     */
    private ColorPickerFragment newFragment;
    /**
     * Limits the drag-and-drop parse error dialog to one showing per activity instance.
     */
    private boolean hasShownDragDiag = false;
    /**
     * True while the preview is in low power mode. It only changes the preview and the toggle
     * icon, never mData.
     */
    private Boolean mShowDimmed = false;
    /**
     * True while only this layer is drawn in the preview. The drag listener checks it on finger up
     * to decide whether to restore all layers.
     */
    private Boolean mShowOnlyThis = false;
    /**
     * Starts from the caller's "has_edited" extra and is set by nearly every user action. It is
     * returned on back, so a layer edited in an earlier session stays flagged.
     */
    private boolean hasEdited = false;

    /**
     * ARGB color as a signed int. update() stores it as a decimal string and onCreate parses it
     * back, e.g. #808080 is 0xFF808080, stored as "-8355712", which Integer.parseInt reads back
     * unchanged.
     */
    private int color = Color.parseColor("#808080");
    /**
     * Save listener given to the color picker for the c1 view. It copies the picker's color into
     * the color field before update() stores it.
     */
    View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no picker shown, the color is left as it was, but update() still runs.
            if (newFragment != null) {
                color = newFragment.getColor();
                newFragment.dismiss();
                if (mColorPreview != null) {
                    mColorPreview.setBackgroundColor(color);
                }
            }

            // update() stores the new color as a string in mData and pushes it to the preview.
            update();

            mLog.d("TextEditorView", "New color set: #" + color);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the editor's menu, which supplies the delete and help items handled below.
        getMenuInflater().inflate(R.menu.editor2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow goes through onBackPressed, so it saves exactly like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                // The delete result carries only "func" and "id", not the layer data. The caller
                // is expected to remove the layer with that id.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("func", "delete");
                returnIntent.putExtra("id", ID);
                setResult(RESULT_OK, returnIntent);
                finish();
                break;
            case R.id.action_help:
                Intent intent_help = new Intent(this, HelpActivity.class);
                startActivity(intent_help);
                break;
        }
        // Returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler for the small easy-edit buttons next to the fields. Each button is mapped to
     * its field's current text and a request code. onActivityResult maps that same code back to
     * the field, so the two switches must stay in sync: 12 x, 13 y, 14 r, 15 text size, 16
     * opacity, 17 stroke, 18 glow, 19 width, 20 height, 21 radius, 22 sides.
     */
    public void easyEdit(View v) {

        hasEdited = true;

        String text_edit = "";
        // The defaults apply to a view id not listed below: empty text and code 12, so the result
        // would land in the x field.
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
            case R.id.easy_edit_radius:
                text_edit = ((EditText) findViewById(R.id.radius)).getText().toString();
                edit_code = 21;
                break;
            case R.id.easy_edit_sides:
                text_edit = ((EditText) findViewById(R.id.sides)).getText().toString();
                edit_code = 22;
                break;
            case R.id.easy_edit_stroke_size:
                text_edit = ((EditText) findViewById(R.id.stroke)).getText().toString();
                edit_code = 17;
                break;
            case R.id.easy_edit_size:
                text_edit = ((EditText) findViewById(R.id.text_size)).getText().toString();
                edit_code = 15;
                break;
            case R.id.easy_edit_glow_size:
                text_edit = ((EditText) findViewById(R.id.glow_size)).getText().toString();
                edit_code = 18;
                break;
        }

        // EasyEdit receives the field's text as "text", and its result comes back as "result" in
        // onActivityResult.
        Intent mEasyEdit = new Intent(this, EasyEdit.class);
        mEasyEdit.putExtra("text", text_edit);
        startActivityForResult(mEasyEdit, edit_code);
        this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void onBackPressed() {

        // Flushes the form into mData first, so that the preview and the returned JSON reflect the
        // last edit.
        update();

        try {
            // update() just set isEditing to true, so it must run before this line. The layer
            // handed back to the caller then carries false.
            mData.put("isEditing", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The preview is rendered at a fixed clock time so that saved thumbnails are consistent.
        // The ticker is restarted, and the rendered preview is written to the watch face's preview
        // file before being posted.
        mPreviewView.setFakeTime(2014, 5, 25, 9, 53, 0);
        mPreviewView.startTicker();
        (new WriteFile()).write(mWatchFaceData.getPreviewFile(), mPreviewView.getPreview());
        mPreviewView.postPreview();

        // Raises the stored build number to this app's version only when the data was last built
        // by an older version. Newer or equal builds are left as they are.
        if (mWatchFaceData.getBuildInteger() < Status.getVersionCode(mContext)) {
            mWatchFaceData.setBuildNumber(getResources());
        }

        // Returns the preview to the real clock after the thumbnail is taken.
        mPreviewView.unsetFakeTime();


        // The caller gets the full layer JSON as a string plus the id and the accumulated
        // hasEdited flag.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", mData.toString());
        returnIntent.putExtra("id", ID);
        returnIntent.putExtra("has_edited", hasEdited);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Records a "Shape Edit" event each time the screen resumes, not just on creation.
        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Shape Edit", null, null);
    }

    /**
     * Copies every form value into mData and marks it as being edited, then hands the layer to the
     * watch face data. When that store completes, the listener swaps in the returned data object
     * and gives it to the preview. Text watchers call this on every keystroke, so it runs often
     * and must stay cheap and side-effect free apart from storing the layer.
     */
    private void update() {
        mLog.d("ImageEditorView", "update() called.");

        try {
            // The id and type are rewritten on every update, so the stored layer always identifies
            // itself as a shape with this ID.
            mData.put("id", ID);
            mData.put("type", "shape");
            // The spinner position is stored as the shape type, so the order of R.array.shapes
            // must match how the renderer reads shape_type.
            mData.put("shape_type", mShapeType.getSelectedItemPosition());
            // The field's Editable is put directly into the JSON, and its text is taken when the
            // object is serialized.
            mData.put("radius", ((AutoCompleteTextView) findViewById(R.id.radius)).getText());
            mData.put("width", ((AutoCompleteTextView) findViewById(R.id.width)).getText());
            mData.put("height", ((AutoCompleteTextView) findViewById(R.id.height)).getText());
            mData.put("x", ((AutoCompleteTextView) findViewById(R.id.x_offset)).getText());
            mData.put("y", ((AutoCompleteTextView) findViewById(R.id.y_offset)).getText());
            mData.put("r", ((AutoCompleteTextView) findViewById(R.id.r_offset)).getText());
            mData.put("opacity",((AutoCompleteTextView) findViewById(R.id.opacity)).getText());
            // The dimmed-display checkbox becomes the layer's low_power flag.
            mData.put("low_power", ((CheckBox) findViewById(R.id.display_on_dimmed)).isChecked());
            mData.put("shape_opt", mShapeOptions.getSelectedItemPosition());
            mData.put("stroke_size", ((AutoCompleteTextView) findViewById(R.id.stroke)).getText());
            // The color is stored as a decimal string of the ARGB int, which matches the
            // Integer.parseInt read in onCreate.
            mData.put("color", String.valueOf(color));
            mData.put("sides", ((AutoCompleteTextView) findViewById(R.id.sides)).getText());
            // This stays true until onBackPressed clears it.
            mData.put("isEditing", true);

            mLog.d("ColorEditorView", mData.toString(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // setLayerById reports back through a callback. The fresh LegacyWatchFaceData it supplies
        // replaces the field, so later calls work on the updated data.
        mWatchFaceData.setLayerById(ID, mData, new LegacyWatchFaceData.OnCompleteListener() {
            @Override
            public void onComplete(LegacyWatchFaceData mWatchFaceData) {
                ShapeEditor.this.mWatchFaceData = mWatchFaceData;

                mPreviewView.setNewData(mWatchFaceData);
            }
        });
    }

    /**
     * Builds the screen in a fixed order. It sets up the preview and toggle buttons, sizes the
     * preview for the watch device, and wires the spinners, autocomplete fields and hold buttons.
     * It then loads the layer, fills the form, attaches the text watchers and finally restores the
     * single-layer preference. The fields must exist before the layer is loaded, and the watchers
     * must come after the fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle("");

        Tracker t = getApp().getTracker(App.TrackerName.APP_TRACKER);
        t.setScreenName("Shape Editor View");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Carries over an edited flag from the caller, so reopening an already edited layer keeps
        // reporting it as edited.
        if (getIntent() != null && getIntent().hasExtra("has_edited")) {
            hasEdited = getIntent().getBooleanExtra("has_edited", false);
        }

        setContentView(R.layout.activity_shape_editor_view);

        mPreviewView = (RenderView2) findViewById(R.id.preview_view);

        // The preview ticks live while editing. onBackPressed later pins it to a fixed time for
        // the thumbnail.
        mPreviewView.startTicker();

        // The smooth seconds preference is read once here, so changes made elsewhere during this
        // session are not picked up.
        mPreviewView.updateSmoothSeconds(
                getApp().getSharedPrefs().getBoolean("prefSmoothSeconds", false)
        );

        mPreviewView.updateWeatherData();

        //Set up the layer view swap button
        mSwapLayerView = (ImageButton) findViewById(R.id.layer_view_swap);
        // Toggles between drawing only this layer and drawing all layers. The icon shows the mode
        // the next tap switches to.
        mSwapLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowOnlyThis) {
                    mShowOnlyThis = false;
                    mWatchFaceData.unsetSingleLayer();
                    mSwapLayerView.setImageResource(R.drawable.ic_layers_single);

                    // Stores the new single-layer state under "show_all_layers": false when
                    // returning to all layers, true when switching to the single layer. The last
                    // lines of onCreate read it back.
                    PreferenceManager
                            .getDefaultSharedPreferences(mContext).edit()
                            .putBoolean("show_all_layers", false)
                            .commit();
                } else {
                    mShowOnlyThis = true;
                    mWatchFaceData.setSingleLayer(ID);
                    mSwapLayerView.setImageResource(R.drawable.ic_layers);

                    PreferenceManager
                            .getDefaultSharedPreferences(mContext).edit()
                            .putBoolean("show_all_layers", true)
                            .commit();
                }
                update();
            }
        });

        //Set up the visibility view swap button
        mSwapVisibilityView = (ImageButton) findViewById(R.id.visibility_swap);
        // Switches the preview between high and low power rendering, so that the look of layers on
        // a dimmed display can be checked.
        mSwapVisibilityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Both the preview container and the preview itself get the drag listener, so a drag that
        // starts on either moves the layer.
        findViewById(R.id.preview).setOnTouchListener(mDimListener);
        mPreviewView.setOnTouchListener(mDimListener);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Resources resources = getResources();
        // Twice the screen density scale, e.g. 480 dpi gives 2 × 480/160 = 6.0. Preview sizes
        // below are given in these scaled units.
        float mMultiplyFactor = 2.0f * (resources.getDisplayMetrics().densityDpi / 160f);

        Integer watch = ((App) getApplication()).getWatchDevice();

        Status.setmWatchDevice(watch);

        RelativeLayout.LayoutParams temp;
        // Preview size per watch device: 1 and any unknown value use 140×140, 2 uses 160×160, and
        // 3 uses 160×145. With a factor of 6.0, device 3 becomes 960×870 pixels.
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
        // The margin is half the factor times 10, e.g. 6.0 gives round(3.0 × 10) = 30 pixels on
        // each side.
        int margin = Math.round((mMultiplyFactor / 2) * 10);
        temp.setMargins(margin, margin, margin, margin);
        mPreviewView.setLayoutParams(temp);

        mShapeType = (Spinner) findViewById(R.id.spinner_shape);
        // The spinner entries come from R.array.shapes. Positions 0 to 4 are handled below, and
        // the selected position is what update() stores.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.shapes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mShapeType.setAdapter(adapter);
        // Shows the size controls that suit the chosen shape, then saves. Positions 0, 2 and 4 use
        // a radius and hide width and height; positions 1 and 3 use width and height. Only
        // position 2 shows the sides field.
        mShapeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hasEdited = true;

                // Positions outside 0 to 4 change no visibility but are still saved by update().
                switch (position) {
                    case 0:
                        showRadius();
                        hideSides();
                        break;
                    case 1:
                        hideRadius();
                        hideSides();
                        String width = ((AutoCompleteTextView) findViewById(R.id.width)).getText().toString();
                        String height = ((AutoCompleteTextView) findViewById(R.id.height)).getText().toString();
                        // Moving to position 1 while the size is exactly 40 by 4 changes the
                        // height to 40. Position 3 does the reverse for 40 by 40. Any other size
                        // is kept. matches() needs the whole trimmed text to equal the pattern, so
                        // "40.0" does not qualify.
                        if (width.trim().matches("40") && height.trim().matches("4")) {
                            ((AutoCompleteTextView) findViewById(R.id.height)).setText("40");
                        }
                        break;
                    case 2:
                        showRadius();
                        showSides();
                        break;
                    case 3:
                        hideRadius();
                        hideSides();
                        String width0 = ((AutoCompleteTextView) findViewById(R.id.width)).getText().toString();
                        String height0 = ((AutoCompleteTextView) findViewById(R.id.height)).getText().toString();
                        if (width0.trim().matches("40") && height0.trim().matches("40")) {
                            ((AutoCompleteTextView) findViewById(R.id.height)).setText("4");
                        }
                        break;
                    case 4:
                        showRadius();
                        hideSides();
                        break;
                }
                update();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                update();
            }
        });

        mShapeOptions = (Spinner) findViewById(R.id.spinner_opt);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.shape_options, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mShapeOptions.setAdapter(adapter2);
        // Chooses which color rows are shown: position 0 shows fill only, 1 shows fill and stroke,
        // and 2 hides both. This listener does not call update(), so the new option reaches mData
        // on the next update() from any other edit or on back.
        mShapeOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hasEdited = true;

                switch (position) {
                    case 0:
                        showShapeColor();
                        hideShapeStroke();
                        break;
                    case 1:
                        showShapeColor();
                        showShapeStroke();
                        break;
                    case 2:
                        hideShapeColor();
                        hideShapeStroke();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_list_item_1, TagList.autoCompleteTagList);
        ((AutoCompleteTextView) findViewById(R.id.radius)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.width)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.height)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.sides)).setAdapter(autoCompleteAdapter);
        ((AutoCompleteTextView) findViewById(R.id.stroke)).setAdapter(autoCompleteAdapter);

        ((AutoCompleteTextView) findViewById(R.id.radius)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.width)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.height)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.sides)).setThreshold(3);
        ((AutoCompleteTextView) findViewById(R.id.stroke)).setThreshold(3);

        ((AutoCompleteTextView) findViewById(R.id.radius)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.width)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.height)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.x_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.sides)).setOnFocusChangeListener(mFocusWatcher);
        ((AutoCompleteTextView) findViewById(R.id.stroke)).setOnFocusChangeListener(mFocusWatcher);

        // Every plus and minus button shares one repeating listener, which tells them apart by
        // view id.
        findViewById(R.id.minus_radius).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_radius).setOnTouchListener(holdTouchListener);

        findViewById(R.id.minus_sides).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_sides).setOnTouchListener(holdTouchListener);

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

        findViewById(R.id.minus_stroke).setOnTouchListener(holdTouchListener);
        findViewById(R.id.plus_stroke).setOnTouchListener(holdTouchListener);

        Intent intent = getIntent();
        // A missing "ID" extra gives -1, which is then used as-is for the layer lookup.
        ID = intent.getIntExtra("ID", -1);

        mLog.d("TextEditor", "Editing ID:" + ID);

        // The watch face data is opened from the "wf_id" extra and then shared with the preview
        // through update().
        mWatchFaceData = new LegacyWatchFaceData(intent.getStringExtra("wf_id"));

        // Single-layer mode is set before the layer is loaded. The preference check at the end of
        // onCreate keeps or undoes it.
        mShowOnlyThis = true;

        //Set the single layer to this layer
        mWatchFaceData.setSingleLayer(ID);

        // mData is the layer as stored. Keys missing from it leave the matching form fields at
        // their layout defaults.
        mData = mWatchFaceData.getLayerById(ID);

        mLog.d(LOGTAG, "Loaded \"" + mData.toString() + " \" as data.");

        // The x, y, r and opacity watchers are attached only after this block, so filling the
        // fields from mData neither calls update() with fields not yet filled nor sets hasEdited.
        try {
            // Set the shape type spinner
            if (mData.has("shape_type")) {
                // Setting the spinner here also runs its selection listener, which adjusts the
                // visible size controls for the stored shape.
                mShapeType.setSelection(mData.getInt("shape_type"));
            }

            // Fill in the size fields
            if (mData.has("radius")) {
                ((AutoCompleteTextView) findViewById(R.id.radius)).setText(mData.getString("radius"));
            }
            if (mData.has("width")) {
                ((AutoCompleteTextView) findViewById(R.id.width)).setText(mData.getString("width"));
            }
            if (mData.has("height")) {
                ((AutoCompleteTextView) findViewById(R.id.height)).setText(mData.getString("height"));
            }

            // Fill in the X and Y
            if (mData.has("x")) {
                ((AutoCompleteTextView) findViewById(R.id.x_offset)).setText(mData.getString("x"));
            }
            if (mData.has("y")) {
                ((AutoCompleteTextView) findViewById(R.id.y_offset)).setText(mData.getString("y"));
            }
            if (mData.has("r")) {
                ((AutoCompleteTextView) findViewById(R.id.r_offset)).setText(mData.getString("r"));
            }
            if (mData.has("opacity")) {
                ((AutoCompleteTextView) findViewById(R.id.opacity)).setText(mData.getString("opacity"));
            }
            if (mData.has("sides")) {
                ((AutoCompleteTextView) findViewById(R.id.sides)).setText(mData.getString("sides"));
            }
            if (mData.has("low_power")) {
                ((CheckBox) findViewById(R.id.display_on_dimmed)).setChecked(mData.getBoolean("low_power"));
            }
            if (mData.has("shape_opt")) {
                mShapeOptions.setSelection(mData.getInt("shape_opt"));
            }
            if (mData.has("stroke_size")) {
                ((AutoCompleteTextView) findViewById(R.id.stroke)).setText(mData.getString("stroke_size"));
            }
            if (mData.has("color")) {
                mLog.d("TextEditor", "has a color object. color:" + mData.getString("color"));
                try {
                    // A color string that is not an integer throws NumberFormatException, which is
                    // an IllegalArgumentException. It is ignored, so both the swatch and the color
                    // field keep their defaults.
                    findViewById(R.id.colorPicker).setBackgroundColor(Integer.parseInt(mData.getString("color")));
                    color = Integer.parseInt(mData.getString("color"));
                } catch (IllegalArgumentException ignored) {
                }
            } else {
                // A layer without a color gets mid gray on the swatch and in the color field.
                // update() then writes that value into mData.
                findViewById(R.id.colorPicker).setBackgroundColor(Color.parseColor("#808080"));
                color = Color.parseColor("#808080");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((AutoCompleteTextView) findViewById(R.id.x_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView) findViewById(R.id.y_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView) findViewById(R.id.r_offset)).addTextChangedListener(mTextWatcher);
        ((AutoCompleteTextView) findViewById(R.id.opacity)).addTextChangedListener(mTextWatcher);

        //Restore the layer view state from the preferences
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_all_layers", false)) {
            // true keeps the single layer chosen earlier in onCreate. The icon shows the
            // all-layers option as the next tap.
            mShowOnlyThis = true;
            mSwapLayerView.setImageResource(R.drawable.ic_layers);
        } else {
            // false switches the preview back to all layers, and the icon offers the single-layer
            // mode.
            mShowOnlyThis = false;
            mWatchFaceData.unsetSingleLayer();
            mSwapLayerView.setImageResource(R.drawable.ic_layers_single);
        }
    }

    /**
     * Size mode for width and height: hides the radius row and shows the width, height and
     * separator rows. showRadius is its exact mirror, so the two must change together.
     */
    private void hideRadius() {
        findViewById(R.id.radius_container).setVisibility(View.GONE);
        findViewById(R.id.width_container).setVisibility(View.VISIBLE);
        findViewById(R.id.height_container).setVisibility(View.VISIBLE);
        findViewById(R.id.other_separator).setVisibility(View.VISIBLE);
    }

    /**
     * Radius size mode: shows the radius row and hides width, height and their separator.
     */
    private void showRadius() {
        findViewById(R.id.radius_container).setVisibility(View.VISIBLE);
        findViewById(R.id.width_container).setVisibility(View.GONE);
        findViewById(R.id.height_container).setVisibility(View.GONE);
        findViewById(R.id.other_separator).setVisibility(View.GONE);
    }

    /**
     * Hides the fill color row c1 and its separator. It is used when the shape option is 2.
     */
    private void hideShapeColor() {
        findViewById(R.id.c1).setVisibility(View.GONE);
        findViewById(R.id.c1_sep).setVisibility(View.GONE);
    }

    /**
     * Shows the fill color row c1 and its separator for shape options 0 and 1.
     */
    private void showShapeColor() {
        findViewById(R.id.c1).setVisibility(View.VISIBLE);
        findViewById(R.id.c1_sep).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the stroke row c2 and its separator for shape options 0 and 2.
     */
    private void hideShapeStroke() {
        findViewById(R.id.c2).setVisibility(View.GONE);
        findViewById(R.id.c2_sep).setVisibility(View.GONE);
    }

    /**
     * Shows the stroke row c2 and its separator, only for shape option 1.
     */
    private void showShapeStroke() {
        findViewById(R.id.c2).setVisibility(View.VISIBLE);
        findViewById(R.id.c2_sep).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the sides row. It is used only for shape type position 2.
     */
    private void showSides() {
        mLog.d("ShapeEditor", "Showing sides.");
        findViewById(R.id.sides_container).setVisibility(View.VISIBLE);
        findViewById(R.id.sides_seperator).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the sides row for every shape type except position 2.
     */
    private void hideSides() {
        mLog.d("ShapeEditor", "Hiding sides.");
        findViewById(R.id.sides_container).setVisibility(View.GONE);
        findViewById(R.id.sides_seperator).setVisibility(View.GONE);
    }

    /**
     * Opens the color picker dialog under the tag "dialog". Any earlier dialog with that tag is
     * removed first, so repeated taps never stack pickers.
     */
    public void onColorClick(View v) {

        hasEdited = true;

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets the back key dismiss the picker before it
        // leaves the editor.
        ft.addToBackStack(null);

        // A new picker is created on every click, so the picker always starts from the state set
        // below, not a previous session.
        newFragment = null;
        if (newFragment == null) {
            newFragment = ColorPickerFragment.newInstance();
        }

        newFragment.show(ft, "dialog");

        // Only the c1 view wires the save listener. A click from any other view shows a picker
        // whose choice is not applied.
        switch (v.getId()) {
            case R.id.c1:
                newFragment.setSaveListener(mListener);
                // A color of 0 (fully transparent black) is not passed in, so the picker keeps its
                // own starting color in that case.
                if (color != 0) {
                    newFragment.setColor(color);
                }
        }

    }

    /**
     * Writes an EasyEdit result into the field that matches the request code set in easyEdit. It
     * closes that field's autocomplete drop-down, which setText may open, and saves. Codes 12, 13,
     * 14 and 16 change fields that have text watchers, so update() also runs through the watcher.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Set before the result code is checked, so even a cancelled EasyEdit marks the layer as
        // edited.
        hasEdited = true;


        if (resultCode == RESULT_OK && requestCode == 12) {
            ((AutoCompleteTextView) findViewById(R.id.x_offset)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.x_offset)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 13) {
            ((AutoCompleteTextView) findViewById(R.id.y_offset)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.y_offset)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 14) {
            ((AutoCompleteTextView) findViewById(R.id.r_offset)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.r_offset)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 15) {
            ((AutoCompleteTextView) findViewById(R.id.text_size)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.text_size)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 16) {
            ((AutoCompleteTextView) findViewById(R.id.opacity)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.opacity)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 17) {
            ((AutoCompleteTextView) findViewById(R.id.stroke)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.stroke)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 18) {
            ((AutoCompleteTextView) findViewById(R.id.glow_size)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.glow_size)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 19) {
            ((AutoCompleteTextView) findViewById(R.id.width)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.width)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 20) {
            ((AutoCompleteTextView) findViewById(R.id.height)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.height)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 21) {
            ((AutoCompleteTextView) findViewById(R.id.radius)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.radius)).dismissDropDown();
            update();
        } else if (resultCode == RESULT_OK && requestCode == 22) {
            ((AutoCompleteTextView) findViewById(R.id.sides)).setText(data.getStringExtra("result"));
            ((AutoCompleteTextView) findViewById(R.id.sides)).dismissDropDown();
            update();
        }

    }

    /**
     * Touch state shared between ACTION_DOWN and ACTION_MOVE: the finger's start position, and the
     * layer's start position in preview pixels.
     */
    private float x_drag_offset = 0.0f, y_drag_offset = 0.0f,
            x_start_point = 0.0f, y_start_point = 0.0f;

    /**
     * Drags the layer on the preview by rewriting the x and y fields, whose text watchers then
     * call update(). It returns true even when dragging is disabled, so the preview always
     * consumes its touches.
     */
    private View.OnTouchListener mDimListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Drag and drop is on unless the preference is explicitly false.
            if (getApp().getSharedPrefs().getBoolean("prefEnableDragDrop", true)) {
                String x = ((EditText) findViewById(R.id.x_offset)).getText().toString();
                String y = ((EditText) findViewById(R.id.y_offset)).getText().toString();

                Log.d("TouchEvent", (event.getAction() & MotionEvent.ACTION_MASK) + " ");

                try {
                    // The action is masked, so multi-touch pointer events reduce to their base
                    // action, and only down, up and move are handled.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            x_drag_offset = event.getX();
                            y_drag_offset = event.getY();
                            // The layer's position is scaled by the preview's factor into touch
                            // pixels, so that finger deltas can be added directly. x or y text
                            // that is not a plain number throws here and goes to the dialog below.
                            x_start_point = (Float.parseFloat(x) * mPreviewView.mMultiplyFactor);
                            y_start_point = (Float.parseFloat(y) * mPreviewView.mMultiplyFactor);

                            //Set this layer to single to show just this layer on preview
                            mWatchFaceData.setSingleLayer(ID);
                            break;

                        // Lifting the finger returns to all-layer mode unless the layer toggle
                        // shows a single layer.
                        case MotionEvent.ACTION_UP:
                            //Set to nonsingle layer mode to show all layers as before
                            if (!mShowOnlyThis) {
                                mWatchFaceData.unsetSingleLayer();
                            }
                            // On release the preview is refreshed with the current data, so the
                            // single- or all-layer state takes effect.
                            mPreviewView.setNewData(mWatchFaceData);

                            Log.d("TouchEvent", "ACTION_UP");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The new position is the start position plus the finger's movement,
                            // converted back to layer units. For example, with factor 2, x "100"
                            // and a touch down at 50, the start is 200; moving to 80 gives 200 +
                            // 30 = 230, then 230 / 2 = 115.
                            int newX = (int) ((x_start_point + (event.getX() - x_drag_offset)));
                            int newY = (int) ((y_start_point + (event.getY() - y_drag_offset)));
                            // The int cast happens before the division, and the division result is
                            // truncated toward zero, e.g. 231 / 2 gives 115.
                            newX = (int) (newX / mPreviewView.mMultiplyFactor);
                            newY = (int) (newY / mPreviewView.mMultiplyFactor);

                            ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(newX));
                            ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(newY));
                            break;
                    }
                } catch (NumberFormatException e) {
                    if (!hasShownDragDiag) {
                        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(R.string.drag_drop_diag_title)
                                .setMessage(R.string.drag_drop_diag_body).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        dialog.show();
                        hasShownDragDiag = true;
                    }
                }
            }
            return true;
        }
    };

    /**
     * Attached only to the x, y, r and opacity fields. Each change saves the layer at once, which
     * keeps drag and hold-button edits live in the preview.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every character change, including text set by code, so each drag move or
            // hold repeat triggers a full update().
            update();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Set after each change, so edits made by code also count as user edits.
            hasEdited = true;
        }
    };

    /**
     * Shows the easy-edit button next to a field only while that field has focus, and hides it
     * again when focus leaves.
     */
    private View.OnFocusChangeListener mFocusWatcher = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            switch (view.getId()) {
                case R.id.width:
                    findViewById(R.id.easy_edit_width).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.height:
                    findViewById(R.id.easy_edit_height).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.x_offset:
                    findViewById(R.id.easy_edit_x).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.y_offset:
                    findViewById(R.id.easy_edit_y).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.r_offset:
                    findViewById(R.id.easy_edit_r).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.opacity:
                    findViewById(R.id.easy_edit_opacity).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.radius:
                    findViewById(R.id.easy_edit_radius).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.sides:
                    findViewById(R.id.easy_edit_sides).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.stroke:
                    findViewById(R.id.easy_edit_stroke_size).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.text_size:
                    findViewById(R.id.easy_edit_size).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
                case R.id.glow_size:
                    findViewById(R.id.easy_edit_glow_size).setVisibility(b ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    /**
     * Repeats the plus/minus button actions while a button is held.
     */
    private RepeatListener holdTouchListener = new RepeatListener(500, 100, new View.OnClickListener() {
        // Steps the field that belongs to the pressed button, then saves. Text that is not an
        // integer (formulas, tags, decimals) is left unchanged, but hasEdited is still set and
        // update() still runs. Fields with text watchers already save on setText, so update() may
        // run twice per step.
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int temp;
            hasEdited = true;
            // Plus on sides increments the value and lifts any result of 2 or less to 3, e.g. 2
            // becomes 3 and 0 becomes 3.
            if (id == R.id.plus_sides) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.sides)).getText().toString().trim());
                    if (++temp <= 2) {
                        temp = 3;
                    }
                    ((EditText) findViewById(R.id.sides)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_sides) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.sides)).getText().toString().trim());
                    // Minus on sides decrements the value and caps any result of 15 or more at 14,
                    // e.g. 20 becomes 14. The lower side is not bounded here.
                    if (--temp >= 15) {
                        temp = 14;
                    }
                    ((EditText) findViewById(R.id.sides)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_radius) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.radius)).getText().toString().trim());
                    temp = temp + 10;
                    // Radius, width and height step by 10 with a floor of 1, e.g. a width of 5
                    // minus 10 gives -5, which becomes 1.
                    if (temp <= 0) {
                        temp = 1;
                    }
                    ((EditText) findViewById(R.id.radius)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_radius) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.radius)).getText().toString().trim());
                    temp = temp - 10;
                    if (temp <= 0) {
                        temp = 1;
                    }
                    ((EditText) findViewById(R.id.radius)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_width) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());
                    temp = temp + 10;
                    if (temp <= 0) {
                        temp = 1;
                    }
                    ((EditText) findViewById(R.id.width)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_width) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.width)).getText().toString().trim());
                    temp = temp - 10;
                    if (temp <= 0) {
                        temp = 1;
                    }
                    ((EditText) findViewById(R.id.width)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_height) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());
                    temp = temp + 10;
                    if (temp <= 0) {
                        temp = 1;
                    }
                    ((EditText) findViewById(R.id.height)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_height) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.height)).getText().toString().trim());
                    temp = temp - 10;
                    if (temp <= 0) {
                        temp = 1;
                    }
                    ((EditText) findViewById(R.id.height)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_x) {
                // x, y and rotation step by 10 with no bounds, so they can go negative.
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.x_offset)).getText().toString().trim());
                    temp = temp + 10;
                    ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_x) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.x_offset)).getText().toString().trim());
                    temp = temp - 10;
                    ((EditText) findViewById(R.id.x_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_y) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.y_offset)).getText().toString().trim());
                    temp = temp + 10;
                    ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_y) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.y_offset)).getText().toString().trim());
                    temp = temp - 10;
                    ((EditText) findViewById(R.id.y_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_r) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.r_offset)).getText().toString().trim());
                    temp = temp + 10;
                    ((EditText) findViewById(R.id.r_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_r) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.r_offset)).getText().toString().trim());
                    temp = temp - 10;
                    ((EditText) findViewById(R.id.r_offset)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_opacity) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.opacity)).getText().toString().trim());
                    temp = temp + 10;
                    // Opacity steps by 10 within 0 to 100, e.g. 95 plus 10 is capped at 100 and 5
                    // minus 10 becomes 0.
                    if (temp >= 100) {
                        temp = 100;
                    }
                    ((EditText) findViewById(R.id.opacity)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_opacity) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.opacity)).getText().toString().trim());
                    temp = temp - 10;
                    if (temp <= 0) {
                        temp = 0;
                    }
                    ((EditText) findViewById(R.id.opacity)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.plus_stroke) {
                // Stroke size steps by 2 with no bounds.
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.stroke)).getText().toString().trim());
                    temp = temp + 2;
                    ((EditText) findViewById(R.id.stroke)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            } else if (id == R.id.minus_stroke) {
                try {
                    temp = Integer.parseInt(((EditText) findViewById(R.id.stroke)).getText().toString().trim());
                    temp = temp - 2;
                    ((EditText) findViewById(R.id.stroke)).setText(String.valueOf(temp));
                } catch (NumberFormatException ignored) {
                }
            }
            // Saves after every step, including for fields without a text watcher (radius, width,
            // height, sides, stroke) whose new value would otherwise not reach mData.
            update();
        }
    });
}
