package com.ralvevan.facerrel.lib;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import com.ralvevan.facerrel.lib.utils.LowMemParser.LowMemoryParser;
import com.ralvevan.facerrel.lib.utils.files.ImageHelper;
import com.ralvevan.facerrel.lib.utils.files.ReadFile;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * RenderView2
 *
 * This is the class that powers face renderering [load bitmaps, do calculation and other stuff]
 */

public class RenderView2 extends View {

    // Temporary string
    public static String tempText = "R3";

    // Self reference used to call the view in an internal loop
    private final RenderView2 mThis = this;

    // Context used used to grab resources
    private Context mContext;

    // WakeLock
    private PowerManager.WakeLock mWakeLock;

    // Used to pass temp String data to OnDraw
    private String tmpStringValue;

    // Used to pass temp Integer data to OnDraw
    private Integer tempX, tempY, tmpOffset, tempWidth, tempHeight;

    // Used to pass temp Float data to OnDraw
    private Float tmpFloat, tmpAlpha, tempR;

    // Scale factor from the face's design size to the canvas
    public float mMultiplyFactor;

    // Used to pass temp text string to OnDraw
    private String tmpText;

    // Used to pass temp temp boolean to OnDraw
    private Boolean mTempBool1, mTempBool2;

    // Used fill and draw path
    private Path mPath = new Path();

    private Long requestTime;

    // Used to cache weather data, so that it dosnt have to be queried with every onDraw calls
    private JSONObject mWeatherData;

    // Handler used to post the ticker
    private Handler mHandler = new Handler();

    // Used to store the preferences of the application
    private SharedPreferences mPreferences;

    // Determines if the ticker should run at the full tick rate
    private Boolean mShouldTick = false;

    private Boolean mShouldTick2 = false;

    // Boolean used to keep track for when the watch is in a LowPower state
    private Boolean mLowPower = false;

    // Boolean used to dim the screen within the LowPower state.
    private Boolean mShouldDim = false;

    // Intent filter for time ticks
    private IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);

    // Used to store bitmap data to be rendered
    private HashMap<String, BitmapDrawable> mBitmapData = new HashMap<>();

    // Used to store typeface data to be rendered
    private HashMap<String, Typeface> mTypefaceData = new HashMap<>();

    // Determines a safety mechanism in making sure that all variables have been updated
    // with accordance to the screen size of the device. Just incase this wasn't set, it will re-init
    private boolean mHasInit = false;

    // Boolean to determine if we [Support] protected watchfaces
    private boolean mIsProtected = false;

    // This is used to manage what forms of protection 'version' we are using
    private int mProtectionVersion = -1;

    // mTicker, a Runnable that reposts itself and invalidates the view. The delay
    // depends on whether smooth seconds are used and whether the ticker should run
    private Runnable mTicker = new Runnable() {
        // Each run reposts itself before invalidating. The chain continues until stopTicker
        // removes it, and mShouldTick and mSmoothSeconds are read anew on every run, so changes
        // take effect at the next tick.
        @Override
        public void run() {
            // Determine how long to wait for certain 'tic points'
            Long mTickTime; // Inverse hertz of screen
            if (mSmoothSeconds) {
                // Integer division gives 16 ms rather than 16.67, which is a little over 60
                // redraws per second.
                mTickTime = (long) (1000 / 60);
            } else {
                mTickTime = (long) 1000;
            }

            if (mShouldTick) {
                mHandler.postDelayed(mTicker, mTickTime);
            } else {
                // When mShouldTick is false, the chain keeps running but only redraws once a
                // minute.
                mHandler.postDelayed(mTicker, 60000);
            }

            // Initate onDraw
            mThis.invalidate();
        }
    };

    // Paint used for the drawing color
    private Paint mPaint = new Paint();

    // Stroke color
    private int strokeColor;

    // Color for the fill
    private int fillColor;

    // Determines if the fill should stroked
    private boolean mShouldStroke = false;

    private String text = "null";

    // Determine if seconds should be [Smooth]
    private boolean mSmoothSeconds = false;

    // Determines if this is a 280 device
    private boolean mIs280 = false;

    // Determines what the base directory is for the current image we are pulling in for renderering
    private File mImageDir;

    // Determines what the base directory is for the current font we are pulling in for renderering
    private File mFontsDir;

    // Used to store temp files to read
    private File tmpFile;

    // Red File helper, this allows for reading file data for String that was saved
    private ReadFile mRedFile = new ReadFile();

    // Paint used for stroke purposes
    private Paint strokePaint = new Paint();

    // Rect area used for stroke purposes
    private Rect strokeBounds = new Rect();

    // Determines if this is running on a watch or not.
    private boolean mIsWatch = false;

    // Determines if battery saver is relavent.
    private boolean battery_saver_enabled = true;

    // Value of the battery percentage required to enable power saving features.
    private int battery_percentage_saver = 20;

    // Determines if the current device being used is round
    private boolean mIsRound = false;

    // Determines if the compatibility scale is applied
    private boolean mShouldRunCompat;

    // All existing layers that are being [pulled in] onDraw.
    private ArrayList<HashMap<String, String>> mWatchFaceArray = new ArrayList<>();

    // Image helper, this contiains all the resizing functions
    private ImageHelper mImageHelper = new ImageHelper();

    // Used to store shape data to be rendered
    private ShapeHelper mShapeHelper;

    // Text parser used to support text parsing. Some text parser direct calls are made to return a variable for editing mode
    private LowMemoryParser mTextParser;

    public RenderView2(Context context) {
        super(context);

        this.mContext = context;
        // This clears the will-not-draw flag, so onDraw is called.
        this.setWillNotDraw(false);

        // mContext must be assigned before this call, because the weather load reads preferences
        // through it.
        mInit();
    }

    public RenderView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        this.setWillNotDraw(false);

        mInit();
    }

    public RenderView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;
        this.setWillNotDraw(false);

        mInit();
    }

    /**
     * This is a no-argument overload, not View's onSizeChanged(int, int, int, int). It only clears
     * mHasInit, so the scale factor and weather data are recomputed on the next draw.
     */
    public void onSizeChanged() {
        // Init's view when size changes occur.
        this.mHasInit = false;
    }

    private void mInit() {
        updateWeatherData();
    }

    public void updateWeatherData() {
        // Update Weather Data
        try {
            // Get Application Context
            if (mPreferences == null) {
                mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            }
            // Cache in Local Variable
            mWeatherData = new JSONObject(mPreferences.getString("weather", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateBatterySaver(boolean is_enabled, int enabled_percentage) {
        battery_saver_enabled = is_enabled;
        battery_percentage_saver = enabled_percentage;
    }

    public void setIsWatch(boolean isWatch) {
        mIsWatch = isWatch;
    }

    /**
     * The stroke paint is the outline used in editing mode. It is reset on every call, while the
     * size-dependent setup only runs when mHasInit is false.
     */
    private void init(Canvas canvas) {
        // Init the stroke
        strokePaint.setStrokeWidth(6);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#009957"));
        if (!this.mHasInit) {

            this.mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

            // Check this is NOT a watch. If its NOT. It sets the layout information accordingly...
            if (!this.mIsWatch) {
                // The scale factor is canvas width divided by the design width. A 560 px canvas
                // with code 1 gives 560/280 = 2.0, and a 640 px canvas with codes 2 to 7 or any
                // other code gives 640/320 = 2.0.
                switch (Status.getmWatchDevice()) {
                    // 280px
                    case 1:
                        this.mMultiplyFactor = (float) canvas.getWidth() / (float) 280;
                        this.mIs280 = true;
                        break;
                    // 320px square
                    case 2:
                    case 5:
                    case 6:
                        this.mMultiplyFactor = (float) canvas.getWidth() / (float) 320;
                        break;
                    // 320px round
                    case 3:
                    case 4:
                    case 7:
                        this.mIsRound = true;
                        this.mMultiplyFactor = (float) canvas.getWidth() / (float) 320;
                        break;
                    // Fall back to 320px
                    default:
                        this.mMultiplyFactor = (float) canvas.getWidth() / (float) 320;
                        break;
                }
            }
            // On a watch the canvas is used at its native size
            else {
                // On a watch, layer coordinates are used unscaled. updateCompatability may change
                // the factor afterwards.
                if (canvas.getWidth() == 280) {
                    this.mIs280 = true;
                }
                this.mMultiplyFactor = (float) 1.;
            }

            mLog.d("RenderInit2", "MULTSIZE = " + this.mMultiplyFactor);
            // ShapeHelper takes the factor at construction, so it is created only after the factor
            // is known.
            this.mShapeHelper = new ShapeHelper(this.mMultiplyFactor);
            // If we are a watch
            // Init the intial data for the watch face
            if (this.mIsWatch) {
                try {
                    // The watch reads "weather_data" with a "{}" default, so a missing key gives
                    // an empty object rather than an exception. Bad JSON also ends as an empty
                    // object.
                    this.mWeatherData = new JSONObject(mPreferences.getString("weather_data", "{}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.mWeatherData = new JSONObject();
                }
            } else {
                // Else copy over the Status's data
                this.mWeatherData = Status.getWeatherData(mContext);
                // A null from Status is replaced by an empty object, so later readers never see
                // null here.
                if (this.mWeatherData == null) {
                    this.mWeatherData = new JSONObject();
                }
            }
            // The flag is set only after all the steps above complete, so everything in this block
            // runs once per init cycle.
            this.mHasInit = true;
        }
    }

    public void initWeatherWatch(Context mContext) {
        this.mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        try {
            this.mWeatherData = new JSONObject(mPreferences.getString("weather_data", "{}"));
        } catch (JSONException e) {
            e.printStackTrace();
            this.mWeatherData = new JSONObject();
        }
    }

    /**
     * The runnable is posted before mShouldTick is set. When this is called on the handler's own
     * thread, the post only runs after this method returns, so the first run already sees true.
     * Every call adds another self-reposting chain; stopTicker removes all of them.
     */
    public void startTicker() {
        this.mHandler.post(mTicker);
        mShouldTick = true;
    }

    /**
     * The ticker keeps running, but at the one-minute interval.
     */
    public void startLowPowerTicker() {
        mShouldTick = false;
    }

    /**
     * This renders synchronously into a square bitmap that is as wide as the view, or 640x640
     * before layout. onDraw here also runs init against this bitmap, and may switch to low power
     * if dimming is pending.
     */
    public Bitmap getPreview() {
        Bitmap temp2;
        if (this.getWidth() != 0) {
            temp2 = Bitmap.createBitmap(this.getWidth(), this.getWidth(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(temp2);
            this.onDraw(temp);
        }
        else {
            temp2 = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(temp2);
            this.onDraw(temp);
        }

        return temp2;
    }

    /**
     * This only forces re-initialization on the next draw; it does not render anything.
     */
    public void postPreview() {
        this.onSizeChanged();
        return;
    }

    /**
     * This only sets flags. The ticker change happens at the end of the next onDraw.
     */
    public void setLowPower() {
        mLowPower = true;
        mShouldDim = true;
        return;
    }

    /**
     * After stopTicker removes the pending runnable, clearing mShouldTick again changes nothing.
     * No ticker callback is left pending, so redraws depend on outside invalidation or
     * setHighPower.
     */
    private void setRealLowPower() {
        Status.setIsLowPower(true);
        stopTicker();
        this.startLowPowerTicker();
        return;
    }

    /**
     * The ticker is restarted before the flags are cleared; all of this runs on one thread, so the
     * next run sees the cleared flags.
     */
    public void setHighPower() {
        startTicker();
        mLowPower = false;
        mShouldDim = false;
        Status.setIsLowPower(false);
        return;
    }

    /**
     * Clearing the flag and removing the callbacks together stops the chain, including any run
     * already queued.
     */
    public void stopTicker() {
        mShouldTick = false;
        mHandler.removeCallbacks(mTicker);
        return;
    }

    /**
     * A null array keeps the current layers and parser. Otherwise the parser is rebuilt with the
     * current weather data, smooth flag and phone data. The bitmap and typeface caches are emptied
     * so the new face's files are loaded afresh.
     */
    private void initWatchFaceData(JSONArray mJSONData) {
        // Create a new data holding array
        if (mJSONData != null) {
            this.mTextParser = new LowMemoryParser(this.getContext(),
                    this.getResources(), mJSONData);
            this.mTextParser.setSmooth(this.mSmoothSeconds);
            this.mTextParser.setPhoneData(Status.getPhoneData());
            this.mWatchFaceArray.clear();
            this.mBitmapData.clear();
            this.mTypefaceData.clear();
            // for each _layer in the array
            for (int i = 0; i < mJSONData.length(); i++) {
                // Try to get a stat
                try {
                    // Get JSONObject from mJSONArray (index)
                    JSONObject jsonObject = mJSONData.getJSONObject(i);

                    // Create temp holding array
                    HashMap<String, String> mHashArray = new HashMap<>();

                    // Get all the keys
                    Iterator<String> iter = jsonObject.keys();

                    // Loop till has next
                    while (iter.hasNext()) {
                        // Gets the current key
                        String key = iter.next();
                        // Every value is stored as text through String.valueOf. Numbers become
                        // strings like "12", and nested objects become their JSON text. A key that
                        // fails is skipped, and the rest of the layer is kept.
                        try {
                            // Gets the current value
                            Object value = jsonObject.get(key);

                            // Puts the key and value in the temp HashArray located at index 'i'
                            mHashArray.put(key, String.valueOf(value));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Adds the HashMap to the ArrayList
                    this.mWatchFaceArray.add(mHashArray);
                } catch (JSONException e) {
                    // A non-object entry is dropped. The remaining layers keep their order and are
                    // drawn in it, later ones over earlier ones.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This runs on every frame and puts the view on a software layer, so the clipPath calls
        // and text shadow layers below are drawn by the software renderer.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Device codes 3, 4 and 7 match those that set mIsRound in init. The circle uses the width
        // for the center and radius, so it assumes a square canvas. A 640 canvas gets center 320
        // and radius 320. The clip is set before the black fill, so the fill stays inside the
        // circle.
        if (Status.getmWatchDevice() == 3 || Status.getmWatchDevice() == 4 || Status.getmWatchDevice() == 7) {
            mPath.reset();
            //the 2nd and 3rd parameters of addCircle is the center of the circle, this circle will be the same diameter as the hosting Canvas `Bitmap
            mPath.addCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, canvas.getWidth() / 2, Path.Direction.CCW);

            //this is key to clip the canvas for the path created
            mPath.close();
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
        System.currentTimeMillis();
        // Initialize if needed
        this.init(canvas);
        // clean slate
        canvas.drawColor(Color.BLACK);

        // Reset the paint
        this.mPaint.reset();

        // If a watch face is loaded
        if (this.mTextParser != null) {
            // The parser is updated once per frame, so every layer in this frame sees the same
            // time and data values.
            this.mTextParser.update();
            if (this.mWatchFaceArray.size() != 0) {
            // for every layer present in watchfaceArray
            for (HashMap<String, String> mLayerData : this.mWatchFaceArray) {
                // if the layer has type associated with it
                if (mLayerData.containsKey("type")) {
                    // Render the layer
                    // Try to match if the layer type is text
                    if (mLayerData.get("type").matches("text")) {
                        // Reset the paint we are using onDraw
                        mPaint.reset();

                        // Set tbe alpha of the canvas that is being draw onTo... relative to application..
                        try {
                            // Opacity is on a 0..100 scale and is mapped to 0..255: 100 gives 255,
                            // and 50 gives 127.5, which rounds to 128. Unparsable opacity makes
                            // the text fully opaque.
                            tmpAlpha = (float) Math.round(
                                    2.55 * ((float) mTextParser.parseInt(
                                            mLayerData.get("opacity"))
                                    ));
                        }
                        catch (NumberFormatException e) {
                            tmpAlpha = (float) 255.;
                        }

                        // If it is not .. 0 continue drawing else skip this line
                        if (tmpAlpha != 0) {
                            // If there is a [transform] specified, lets apply it.
                            if (mLayerData.containsKey("text")) {
                                tmpText = mTextParser.parse(mLayerData.get("text"));
                            }
                            else {
                                tmpText = "-ERR-";
                            }
                            if (mLayerData.containsKey("transform")) {
                                if (mLayerData.get("transform").matches("1")) {
                                    tmpText = tmpText.toUpperCase();
                                } else if (mLayerData.get("transform").matches("2")) {
                                    tmpText = tmpText.toLowerCase();
                                }
                           }

                            // Low Power determines if the text will be colored or not...
                            if (mLowPower) {
                                // Sets the fill color
                                if (mLayerData.containsKey("low_power_color")) {
                                    mPaint.setColor(Integer.parseInt(mLayerData.get("low_power_color")));
                                } else {
                                    mPaint.setColor(Color.WHITE);
                                }
                            } else {
                                // Sets the fill color
                                if (mLayerData.containsKey("color")) {
                                    mPaint.setColor(Integer.parseInt(mLayerData.get("color")));
                                }
                                else {
                                    mPaint.setColor(Color.WHITE);
                                }
                            }
                            // Text Efects
                            // If a text effect has been determined, clear all existing shadowLayers
                            if (mLayerData.containsKey("text_effect")) {
                                // Setting Variables to default
                                this.mShouldStroke = false;
                                this.strokeColor = 0;
                                this.mPaint.clearShadowLayer();

                                // Apply effects when not in low power, or when in low power and the layer has a low power property
                                if ((mLowPower && mLayerData.containsKey("low_power")) || !mLowPower) {
                                    // Now lets only apply this for the case this player does have low power, and the low power properties are set to true.
                                    if ((mLowPower && (boolean) Boolean.valueOf(mLayerData.get("low_power"))) || !mLowPower) {
                                        // A text_effect of 1 is stroke and 2 is glow; any other
                                        // number means no effect. A non-numeric value throws
                                        // NumberFormatException out of onDraw.
                                        switch (Integer.valueOf(mLayerData.get("text_effect"))) {
                                            // stroke - 1
                                            case 1:
                                                // if contains stroke size
                                                if (mLayerData.containsKey("stroke_size")) {
                                                    // Get Stroke Size and cast bas int, also add the paint
                                                    mPaint.setStrokeWidth(mTextParser.parseInt(mLayerData.get("stroke_size")) * this.mMultiplyFactor);
                                                }

                                                // If contains stroke color
                                                if (mLayerData.containsKey("stroke_color")) {
                                                    // Get, Cast and set the stroke color
                                                    strokeColor = Integer.parseInt(mLayerData.get("stroke_color"));
                                                }
                                                this.mShouldStroke = true;
                                                break;
                                            // glow - 2
                                            case 2:
                                                // if contains glow size, glow color, then continue
                                                if (mLayerData.containsKey("glow_size") && mLayerData.containsKey("glow_color")) {
                                                    // Set shadowLayer
                                                    try {
                                                        if (Integer.valueOf(mLayerData.get("glow_size")) > 25) {
                                                            mPaint.setShadowLayer(Integer.valueOf(mLayerData.get("glow_size")), 0, 0, Integer.valueOf(mLayerData.get("glow_color")));
                                                        } else {
                                                            mPaint.setShadowLayer(Integer.valueOf(mLayerData.get("glow_size")), 0, 0, Integer.valueOf(mLayerData.get("glow_color")));
                                                        }
                                                    } catch (Exception e) {
                                                        this.mShouldStroke = false;
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            } else {
                                // Setting Variables to default
                                this.mShouldStroke = false;
                                this.strokeColor = 0;
                                this.mPaint.clearShadowLayer();
                            }

                            // If has size, add it to the paint
                            if (mLayerData.containsKey("size")) {
                                // Get data as a float
                                try {
                                    tmpFloat = mTextParser.parseInt(mLayerData.get("size"));
                                }
                                catch (NumberFormatException e) {
                                    tmpFloat = (float) 0.;
                                }
                                // Set Text size
                                mPaint.setTextSize(tmpFloat * this.mMultiplyFactor);
                            }

                            // If has alpha, add it to the paint controller
                            if ((tmpAlpha <= (float) 255.) && (tmpAlpha >= (float) 0.)) {
                                mPaint.setAlpha(Math.round(tmpAlpha));
                            } else {
                                mPaint.setAlpha(255);
                            }

                            // If has alignment, add it to the paint controller
                            if (mLayerData.containsKey("alignment")) {
                                if (mLayerData.get("alignment").matches("0")) {
                                    mPaint.setTextAlign(Paint.Align.LEFT);
                                } else if (mLayerData.get("alignment").matches("1")) {
                                    mPaint.setTextAlign(Paint.Align.CENTER);
                                } else if (mLayerData.get("alignment").matches("2")) {
                                    mPaint.setTextAlign(Paint.Align.RIGHT);
                                } else {
                                    mPaint.setTextAlign(Paint.Align.LEFT);
                                }
                            }

                            // If has new font name, add it to the paint controller
                            if (mLayerData.containsKey("new_font_name")) {
                                // create a new Typeface
                                tmpStringValue = "RobotoRegular.ttf";

                                tmpStringValue = mLayerData.get("new_font_name");

                                // If we dont already have this in our database
                                if (!mTypefaceData.containsKey((mLayerData.get("new_font_name")))) {

                                    // We create a file
                                    tmpFile = new File(Status.getFontDirectory(), mLayerData.get("new_font_name"));

                                    if (tmpFile.exists()) {
                                        try {
                                            Typeface temp = Typeface.createFromFile(tmpFile);
                                            mTypefaceData.put(mLayerData.get("new_font_name"), temp);
                                            mPaint.setTypeface(temp);
                                        } catch (Exception e) {
                                            // Ignore fonts that cannot be loaded
                                        }
                                    }
                                } else {
                                    mPaint.setTypeface(mTypefaceData.get(mLayerData.get("new_font_name")));
                                }
                            }

                            // If has fontfamily, add it to the paint controller
                            if (mLayerData.containsKey("font_family")) {

                                // Magic to select the typeface based on parameters
                                // internal font
                                tmpStringValue = "RobotoRegular.ttf";

                                // A missing bold or italic key counts as false.
                                mTempBool1 = mLayerData.containsKey("bold") && Boolean.parseBoolean(mLayerData.get("bold"));
                                mTempBool2 = mLayerData.containsKey("italic") && Boolean.parseBoolean(mLayerData.get("italic"));

                                switch (Integer.valueOf(mLayerData.get("font_family"))) {
                                    // roboto thin - 0
                                    case 0:
                                        if (mTempBool2) {
                                            tmpStringValue = "Roboto-ThinItalic.ttf";
                                        } else {
                                            tmpStringValue = "Roboto-Thin.ttf";
                                        }
                                        break;
                                    // roboto light - 1
                                    case 1:
                                        if (mTempBool2) {
                                            tmpStringValue = "Roboto-LightItalic.ttf";
                                        } else {
                                            tmpStringValue = "Roboto-Light.ttf";
                                        }
                                        break;
                                    // roboto condensed light - 2
                                    case 2:
                                        if (mTempBool2) {
                                            tmpStringValue = "RobotoCondensed-LightItalic.ttf";
                                        } else {
                                            tmpStringValue = "RobotoCondensed-Light.ttf";
                                        }
                                        break;
                                    // roboot regular  - 3
                                    case 3:
                                        if (mTempBool2 && mTempBool1) {
                                            tmpStringValue = "Roboto-BoldItalic.ttf";
                                        } else if (mTempBool2) {
                                            tmpStringValue = "Roboto-Italic.ttf";
                                        } else if (mTempBool1) {
                                            tmpStringValue = "Roboto-Bold.ttf";
                                        } else {
                                            tmpStringValue = "Roboto-Regular.ttf";
                                        }
                                        break;
                                    // roboot black - 4
                                    case 4:
                                        tmpStringValue = "Roboto-Black.ttf";
                                        break;
                                    // roboot condensed regular - 5
                                    case 5:
                                        if (mTempBool2 && mTempBool1) {
                                            tmpStringValue = "RobotoCondensed-BoldItalic.ttf";
                                        } else if (mTempBool2) {
                                            tmpStringValue = "RobotoCondensed-Italic.ttf";
                                        } else if (mTempBool1) {
                                            tmpStringValue = "RobotoCondensed-Bold.ttf";
                                        } else {
                                            tmpStringValue = "RobotoCondensed-Regular.ttf";
                                        }
                                        break;
                                    // roboto slab thin - 6
                                    case 6:
                                        tmpStringValue = "RobotoSlab-Thin.ttf";
                                        break;
                                    // roboto slab light - 7
                                    case 7:
                                        tmpStringValue = "RobotoSlab-Light.ttf";
                                        break;
                                    // roboot slab regular - 8
                                    case 8:
                                        if (mTempBool1) {
                                            tmpStringValue = "RobotoSlab-Bold.ttf";
                                        } else {
                                            tmpStringValue = "RobotoSlab-Regular.ttf";
                                        }
                                        break;
                                    // The hashed font is loaded into the shared typeface cache
                                    // once. A failed load leaves the cache without it, and
                                    // setTypeface then receives null, which clears the paint
                                    // typeface.
                                    case 9:
                                        // If we are relaying on a hash, and we dont have the typeface associated with this hash, we need to create load it into memory..
                                        if (mLayerData.get("font_hash") != null) {
                                            // We only want to load the file if it does not already exist
                                            if (!mTypefaceData.containsKey((mLayerData.get("font_hash")))) {

                                                // We create a file
                                                tmpFile = new File(Status.getFontDirectory(), mLayerData.get("font_hash"));

                                                if (tmpFile.exists()) {
                                                    try {
                                                        Typeface temp = Typeface.createFromFile(tmpFile);
                                                        mTypefaceData.put(mLayerData.get("font_hash"), temp);
                                                    } catch (Exception e) {
                                                        // Ignore fonts that cannot be loaded
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        tmpStringValue = "Roboto-Regular.ttf";
                                        break;
                                }
                                if (!mLayerData.get("font_family").matches("9")) {
                                    try {
                                        // Asset typefaces are created again on every frame. A
                                        // missing asset throws RuntimeException, which is ignored,
                                        // and the paint keeps its previous typeface.
                                        Typeface tf = Typeface.createFromAsset(
                                                this.getContext().getAssets(),
                                                tmpStringValue);
                                        mPaint.setTypeface(tf);
                                    } catch (RuntimeException e) {
                                        // continue, unable to create the typeface
                                    }
                                } else {
                                    Typeface tf = mTypefaceData.get(mLayerData.get("font_hash"));
                                    mPaint.setTypeface(tf);
                                }
                            }


                            // If has a r, add it to the paint controller
                            if (mLayerData.containsKey("r")) {
                                // catches rotation
                                tempR = mTextParser.parseInt(mLayerData.get("r"));

                                // catches for and multiplies the x & y placements if we are rendering them rotated
                                tempX = Math.round((float) mTextParser.parseInt(mLayerData.get("x")) * this.mMultiplyFactor);
                                tempY = Math.round((float) mTextParser.parseInt(mLayerData.get("y")) * this.mMultiplyFactor);

                                // Starts a canvas because we are rotating the canvas
                                canvas.save();
                                // Rotates the canvas
                                canvas.rotate((float) tempR, (int) tempX, (int) tempY);
                            } else {
                                // catches for and multiplies the x & y placements
                                tempX = Math.round((float) mTextParser.parseInt(mLayerData.get("x")) * this.mMultiplyFactor);
                                tempY = Math.round((float) mTextParser.parseInt(mLayerData.get("y")) * this.mMultiplyFactor);
                            }

                            // Sets the paint to antialias
                            mPaint.setAntiAlias(true);

                            // If we are editing, lets do it and make a rect
                            if (mLayerData.containsKey("isEditing")) {
                                if (mLayerData.get("isEditing").matches("true")) {

                                    // Clear previous bounds
                                    strokeBounds.setEmpty();
                                    mPaint.getTextBounds(tmpText, 0, tmpText.length(), strokeBounds);
                                    // Set bounds for stroke rectangle
                                    strokeBounds.set(strokeBounds.left - 8, strokeBounds.top - 8, strokeBounds.right + 16, strokeBounds.bottom + 16);
                                    // Dynamically offset this to correct corrdos
                                    strokeBounds.offsetTo(
                                            tempX - 8,
                                            tempY - (strokeBounds.bottom - strokeBounds.top - 16) - 8); // Left aligned by default
                                    // Compensate for alignmnet
                                    if (mLayerData.containsKey("alignment")) {
                                        // Center and right alignment shift the outline by half or
                                        // all of its padded width, to match where Paint.Align
                                        // draws the text.
                                        if (mLayerData.get("alignment").matches("1")) {
                                            strokeBounds.offsetTo(
                                                    strokeBounds.left - strokeBounds.width() / 2
                                            , strokeBounds.top); // If we specified CEnter (1), start dras it here..
                                        } else if (mLayerData.get("alignment").matches("2")) {
                                            strokeBounds.offsetTo(
                                                    strokeBounds.left - strokeBounds.width()
                                            , strokeBounds.top); // If we specified Right (2), start dras it here..
                                        }
                                    }

                                    // And put bounds to canvas
                                    canvas.drawRect(strokeBounds, strokePaint);
                                }
                            }

                            // Stroke is drawn first and fill second with the same paint, so the
                            // fill covers the inner half of the stroke. fillColor keeps the layer
                            // color across the temporary stroke color.
                            if (this.mShouldStroke) {
                                // Turns paint to stroke style
                                mPaint.setStyle(Paint.Style.STROKE);

                                // Saves Fill Color
                                fillColor = mPaint.getColor();

                                // Sets stroke color
                                mPaint.setColor(strokeColor);

                                // In low power, text is drawn only when "low_power" is present and
                                // "true". A missing key means the layer is hidden in low power.
                                if (mLowPower && mLayerData.containsKey("low_power")) {
                                    if ((boolean)Boolean.valueOf(mLayerData.get("low_power"))) {
                                        // Draws Stroke
                                        canvas.drawText(tmpText, tempX, tempY, mPaint);
                                    }
                                }
                                else if (!mLowPower) {
                                    // Draws Stroke
                                    canvas.drawText(tmpText, tempX, tempY, mPaint);
                                }

                                // Changes back to fill
                                mPaint.setStyle(Paint.Style.FILL);

                                // Sets Fill Color
                                mPaint.setColor(fillColor);

                                if (mLowPower && mLayerData.containsKey("low_power")) {
                                    if ((boolean)Boolean.valueOf(mLayerData.get("low_power"))) {
                                        // Draws Fill
                                        canvas.drawText(tmpText, tempX, tempY, mPaint);
                                    }
                                }
                                else if (!mLowPower) {
                                    // Draws Fill
                                    canvas.drawText(tmpText, tempX, tempY, mPaint);
                                }
                            } else {

                                if (mLowPower && mLayerData.containsKey("low_power")) {
                                    if ((boolean)Boolean.valueOf(mLayerData.get("low_power"))) {
                                        canvas.drawText(tmpText, tempX, tempY, mPaint);
                                    }
                                }
                                else if (!mLowPower) {
                                    // Draws
                                    canvas.drawText(tmpText, tempX, tempY, mPaint);
                                }

                            }
                            // if we have used and rotated this canvas .. we have to restore it.
                            if (mLayerData.containsKey("r")) {
                                canvas.restore();
                            }
                            mPaint.setTextAlign(Paint.Align.LEFT);
                        }
                    }
                    // This is standard layer [Rendering]
                    // Trys to see if a match is found for the the image layer type
                    else if (mLayerData.get("type").matches("image")) {
                        // Reset paint
                        this.mPaint.reset();
                        this.mPaint.setAntiAlias(true);

                        // Set alpha
                        try {
                            // For images, an unparsable opacity falls back to 100 before scaling,
                            // so it also ends as 255. Opacity 40 gives 102.
                            tmpAlpha = (float) mTextParser.parseInt(mLayerData.get("opacity"));
                        }
                        catch (NumberFormatException e) {
                            tmpAlpha = (float) 100.;
                        }
                        tmpAlpha = (float) Math.round(tmpAlpha * 2.55);

                        // If alpha is not .. 0 continue drawing else skip this line
                        if (tmpAlpha != 0) {

                            // If the image layer has the hash parameter
                            if (mLayerData.containsKey("hash")) {
                                // We only want to load the file if it does not already exist
                                if (!mBitmapData.containsKey((mLayerData.get("hash")))) {

                                    // We create a file
                                    File mFile = new File(mImageDir, mLayerData.get("hash"));
                                    if (mFile.exists()) {
                                        // Loging
                                        mLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash") + " ]");

                                        // Protected files hold Base64 text, which is decoded to
                                        // bytes and then to a bitmap. Bad Base64 raises
                                        // IllegalArgumentException, and then the file is decoded
                                        // as a plain image sampled to the view width.
                                        // BitmapFactory returns null for undecodable bytes, and
                                        // that null-bitmap drawable is cached under the hash.
                                        if (mIsProtected) {
                                            try {
                                                byte[] converted_data = Base64.decode(mRedFile.read(mFile), Base64.DEFAULT);

                                                Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);

                                                BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                mBitmapData.put(mLayerData.get("hash"), temp);
                                            } catch (IllegalArgumentException e) {
                                                // Sized bitmap
                                                Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                        this.getWidth());

                                                // Creates a bitmap drawable
                                                BitmapDrawable temp = new BitmapDrawable(
                                                        this.getResources(), mTemp);

                                                // Adds the bitmap to a list
                                                mBitmapData.put(mLayerData.get("hash"), temp);
                                            }
                                        } else {
                                            // Sized bitmap
                                            Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                    this.getWidth());

                                            // Creates a bitmap drawable
                                            BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                            // Adds the bitmap to a list
                                            mBitmapData.put(mLayerData.get("hash"), temp);
                                        }
                                    }
                                }
                                // Sets the simple bitmap
                                BitmapDrawable mBitmap = mBitmapData.get(mLayerData.get("hash"));

                                // Gets image values
                                tempX = Math.round((float) mTextParser.parseInt(mLayerData.get("x")) * this.mMultiplyFactor);
                                tempY = Math.round((float) mTextParser.parseInt(mLayerData.get("y")) * this.mMultiplyFactor);
                                tempWidth =  Math.round((float) mTextParser.parseInt(mLayerData.get("width")) * this.mMultiplyFactor);
                                tempHeight = Math.round((float) mTextParser.parseInt(mLayerData.get("height")) * this.mMultiplyFactor);
                                tempR = mTextParser.parseInt(mLayerData.get("r"));

                                // Tries to
                                try {
                                    // Alignment picks the anchor from a 3x3 grid. The value mod 3
                                    // places x at the left, center or right edge, and the value
                                    // div 3 places y at the top, middle or bottom. A missing key
                                    // makes Integer.valueOf(null) throw NumberFormatException,
                                    // which falls back to 0 (top-left at x,y).
                                    tmpOffset = Integer.valueOf(mLayerData.get("alignment"));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    tmpOffset = 0; // defaults to the image being placed at x corrdo
                                }

                                // Might this used for calulations, isEditing will prefer bounds to actual image size
                                int boundsLeft, boundsTop, boundsRight, boundsBottom;
                                // Compensate for Alignment
                                switch (tmpOffset) {
                                    case 0:
                                        boundsLeft = tempX; boundsTop = tempY;
                                        boundsRight = tempWidth + tempX;
                                        boundsBottom = tempHeight + tempY;
                                        break;
                                    case 1:
                                        // Halving uses integer division, so odd sizes lose a
                                        // pixel. For x=100 and width 41, bounds are 80..120, which
                                        // is 40 wide.
                                        boundsLeft = tempX - tempWidth / 2; boundsTop = tempY;
                                        boundsRight = tempX + tempWidth / 2;
                                        boundsBottom = tempHeight + tempY;
                                        break;
                                    case 2:
                                        boundsLeft = tempX - tempWidth; boundsTop = tempY;
                                        boundsRight = tempX;
                                        boundsBottom = tempHeight + tempY;
                                        break;
                                    case 3:
                                        boundsLeft = tempX; boundsTop = tempY - tempHeight / 2;
                                        boundsRight = tempWidth + tempX;
                                        boundsBottom = tempY + tempHeight / 2;
                                        break;
                                    case 4:
                                        // Worked example for alignment 4: x=100, y=100, width 40,
                                        // height 20 gives bounds 80,90,120,110, centered on the
                                        // anchor.
                                        boundsLeft = tempX - tempWidth / 2; boundsTop = tempY - tempHeight / 2;
                                        boundsRight = tempX + tempWidth / 2;
                                        boundsBottom = tempY + tempHeight / 2;
                                        break;
                                    case 5:
                                        boundsLeft = tempX - tempWidth; boundsTop = tempY - tempHeight / 2;
                                        boundsRight = tempX;
                                        boundsBottom = tempY + tempHeight / 2;
                                        break;
                                    case 6:
                                        boundsLeft = tempX; boundsTop = tempY - tempHeight;
                                        boundsRight = tempX + tempWidth;
                                        boundsBottom = tempY;
                                        break;
                                    case 7:
                                        boundsLeft = tempX - tempWidth / 2; boundsTop = tempY - tempHeight;
                                        boundsRight = tempX + tempWidth / 2;
                                        boundsBottom = tempY;
                                        break;
                                    case 8:
                                        boundsLeft = tempX - tempWidth; boundsTop = tempY - tempHeight;
                                        boundsRight = tempX;
                                        boundsBottom = tempY;
                                        break;
                                    default:
                                        boundsLeft = tempX; boundsTop = tempY;
                                        boundsRight = tempWidth + tempX;
                                        boundsBottom = tempHeight + tempY;
                                        break;
                                }

                                // The color filter is set on the cached drawable, which every
                                // layer with the same hash shares. A tint therefore stays on that
                                // bitmap for later layers and frames until a layer with
                                // "is_tinted" false clears it. Layers without both keys leave
                                // whatever filter is already there.
                                if (mLayerData.containsKey("is_tinted") && mLayerData.containsKey("tint_color")) {
                                    if(mBitmap != null) {
                                        if (Boolean.valueOf(mLayerData.get("is_tinted"))) {
                                            ColorFilter cf = new PorterDuffColorFilter(Integer.valueOf(mLayerData.get("tint_color")), PorterDuff.Mode.MULTIPLY);
                                            mBitmap.setColorFilter(cf);
                                        } else {
                                            mBitmap.setColorFilter(null);
                                        }
                                    }
                                }

                                // Alpha is also stored on the shared cached drawable, so each
                                // layer sets its own value just before drawing. Two layers using
                                // one hash at different opacities still draw correctly only
                                // because of this order.
                                if(mBitmap != null) {
                                    mBitmap.setAlpha(Math.round(tmpAlpha));
                                }

                                // The editing outline is padded by 4 on the left and top and 8 on
                                // the right and bottom, and rotated with the image. It is drawn
                                // before the image and even in low power, when the image itself
                                // may be skipped.
                                if (mLayerData.containsKey("isEditing")) {
                                    if (mBitmap != null && mLayerData.get("isEditing").matches("true")) {

                                        // Clear previous bounds
                                        this.strokeBounds.setEmpty();
                                        // Set bounds for stroke rectangle
                                        this.strokeBounds.set(boundsLeft - 4, boundsTop - 4, boundsRight + 8, boundsBottom + 8);
                                        canvas.save();
                                        canvas.rotate((float) tempR, tempX, tempY);
                                        canvas.drawRect(this.strokeBounds, this.strokePaint);
                                        canvas.restore();
                                    }
                                }

                                //  It should only be drawn if it has lowpower as a parameter and its == to true
                                //  Else if it is in normal ambience mode (Not lowpower mode), if it passed neither case
                                //  draw it anyways. It doesn't have any 'lowpoer data properties set'
                                if ((Boolean)Boolean.valueOf(mLayerData.get("low_power")) && mLowPower || !mLowPower) {

                                    // Starts a canvas because we are rotating the canvas
                                    canvas.save();
                                    // Rotates the canvas
                                    canvas.rotate((float) tempR, tempX, tempY);
                                    // Creates a 'box' of paramiters
                                    if (mBitmap != null) {
                                        mBitmap.setBounds(boundsLeft, boundsTop, boundsRight, boundsBottom);
                                        // Draws the actual image to the canvas
                                        mBitmap.draw(canvas);
                                    }
                                    // if we have used and rotated this canvas .. we have to restore it.
                                    canvas.restore();

                                }
                            }
                        }
                    }
                    // This is standard layer [Rendering]
                    // Trys to see if a match is found for the the dynamic image layer type
                    else if (mLayerData.get("type").matches("dynamic_image")) {
                        // Reset paint
                        this.mPaint.reset();
                        this.mPaint.setAntiAlias(true);

                        // Set alpha
                        try {
                            tmpAlpha = (float) mTextParser.parseInt(mLayerData.get("opacity"));
                        }
                        catch (NumberFormatException e) {
                            tmpAlpha = (float) 100.;
                        }
                        tmpAlpha = (float) Math.round(tmpAlpha * 2.55);

                        // If alpha is not .. 0 continue drawing else skip this line
                        if (tmpAlpha != 0) {

                            // If we have the round HASH parameter and we dont have the round hash loaded into memory, lets load it.
                            if (mLayerData.containsKey("hash_round")) {
                                // We only want to load the file if it does not already exist
                                if (!mBitmapData.containsKey((mLayerData.get("hash_round")))) {
                                    // mIsRound is only set in init for non-watch device codes 3, 4
                                    // and 7. On a watch or any other code, round variants are
                                    // never loaded, and the square hashes are selected below.
                                    if (mIsRound) {
                                        // We create a file
                                        File mFile = new File(mImageDir, mLayerData.get("hash_round"));
                                        if (mFile.exists()) {
                                            // Loging
                                            mLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_round") + " ]");

                                            // Unlike the "hash" and "hash_square" paths, these
                                            // protected loads have no fallback, so an
                                            // IllegalArgumentException from Base64 leaves onDraw.
                                            if (mIsProtected) {
                                                byte[] converted_data = Base64.decode(mRedFile.read(mFile), Base64.DEFAULT);

                                                Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);

                                                BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                mBitmapData.put(mLayerData.get("hash_round"), temp);
                                            } else {
                                                Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                        this.getWidth());

                                                // Creates a bitmap drawable
                                                BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                // Adds the bitmap to a list
                                                mBitmapData.put(mLayerData.get("hash_round"), temp);
                                            }
                                        }
                                    }

                                }
                            }

                            // If we have the square HASH parameter and we dont have the square hash loaded into memory, lets load it.
                            if (mLayerData.containsKey("hash_square")) {
                                // We only want to load the file if it does not already exist
                                if (!mBitmapData.containsKey((mLayerData.get("hash_square")))) {

                                    // We create a file
                                    File mFile = new File(mImageDir, mLayerData.get("hash_square"));
                                    if (mFile.exists()) {
                                        // Loging
                                        mLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_square") + " ]");
                                        if (mIsProtected) {
                                            String s = mRedFile.read(mFile);
                                            try {
                                                byte[] converted_data = Base64.decode(s, Base64.DEFAULT);

                                                Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);

                                                BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                mBitmapData.put(mLayerData.get("hash_square"), temp);
                                            } catch (IllegalArgumentException e) {
                                                // Sized bitmap
                                                Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                        this.getWidth());

                                                // Creates a bitmap drawable
                                                BitmapDrawable temp = new BitmapDrawable(
                                                        this.getResources(), mTemp);

                                                // Adds the bitmap to a list
                                                mBitmapData.put(mLayerData.get("hash_square"), temp);
                                            }

                                        } else {
                                            // Sized bitmap
                                            Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                    this.getWidth());

                                            // Creates a bitmap drawable
                                            BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                            // Adds the bitmap to a list
                                            mBitmapData.put(mLayerData.get("hash_square"), temp);
                                        }
                                    }
                                }
                            }

                            // If we have the round HASH AMBIENT parameter and we dont have the round hash loaded into memory, lets load it.
                            // THis is also conditionsal that we are round...
                            if (mLayerData.containsKey("hash_round_ambient")) {
                                // We only want to load the file if it does not already exist
                                if (mLayerData.containsKey("hash_round_ambient")) {
                                    if (!mBitmapData.containsKey((mLayerData.get("hash_round_ambient")))) {
                                        if (mIsRound) {
                                            // We create a file
                                            File mFile = new File(mImageDir, mLayerData.get("hash_round_ambient"));
                                            if (mFile.exists()) {
                                                // Loging
                                                mLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_round_ambient") + " ]");

                                                if (mIsProtected) {
                                                    byte[] converted_data = Base64.decode(mRedFile.read(mFile), Base64.DEFAULT);

                                                    Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);

                                                    BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                    mBitmapData.put(mLayerData.get("hash_round_ambient"), temp);
                                                } else {
                                                    Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                            this.getWidth());

                                                    // Creates a bitmap drawable
                                                    BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                    // Adds the bitmap to a list
                                                    mBitmapData.put(mLayerData.get("hash_round_ambient"), temp);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // If we have the square *AMBIENT* HASH parameter and we dont have it loaded into memory, lets load it.
                            if (mLayerData.containsKey("hash_square_ambient")) {
                                // We only want to load the file if it does not already exist
                                if (mLayerData.containsKey("hash_square_ambient")) {
                                    if (!mBitmapData.containsKey((mLayerData.get("hash_square_ambient")))) {

                                        // We create a file
                                        File mFile = new File(mImageDir, mLayerData.get("hash_square_ambient"));
                                        if (mFile.exists()) {
                                            // Loging
                                            mLog.d("RenderView", "Loading a bitmap. hash_square_ambient [ " + mLayerData.get("hash_square_ambient") + " ]");

                                            if (mIsProtected) {
                                                byte[] converted_data = Base64.decode(mRedFile.read(mFile), Base64.DEFAULT);

                                                Bitmap mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);

                                                BitmapDrawable temp = new BitmapDrawable(this.getResources(), mTemp);

                                                mBitmapData.put(mLayerData.get("hash_square_ambient"), temp);
                                            } else {
                                                // Sized bitmap
                                                Bitmap mTemp = this.mImageHelper.decodeSampledBitmap(mFile.getPath(),
                                                        this.getWidth());

                                                // Creates a bitmap drawable
                                                BitmapDrawable temp = new BitmapDrawable(
                                                        this.getResources(), mTemp);

                                                // Adds the bitmap to a list
                                                mBitmapData.put(mLayerData.get("hash_square_ambient"), temp);
                                            }
                                        }
                                    }
                                }
                            }

                            // Determine what bitmap hash we should be using based on *Situation*
                            String hash = null;
                            // The hash is chosen from key presence, not from what actually loaded.
                            // In low power on a round face, a non-empty "hash_round_ambient" whose
                            // file is missing yields a null bitmap, and that layer draws nothing
                            // instead of falling back to the square ambient image.
                            if (mLowPower && mIsRound) {
                                // If the ambient round hash exists and isn't 0 length, use it, if all else fails use the square ambient
                                if (mLayerData.containsKey("hash_round_ambient") && !(mLayerData.get("hash_round_ambient").length() == 0)) {
                                    hash = mLayerData.get("hash_round_ambient");
                                } else if (mLayerData.containsKey("hash_square_ambient")) {
                                    hash = mLayerData.get("hash_square_ambient");
                                }
                            } else if (mIsRound) {
                                if (mLayerData.containsKey("hash_round") && !(mLayerData.get("hash_round").length() == 0)) {
                                    hash = mLayerData.get("hash_round");
                                } else if (mLayerData.containsKey("hash_square")) {
                                    hash = mLayerData.get("hash_square");
                                }
                            } else {
                                if (mLayerData.containsKey("hash_square_ambient") && mLowPower) {
                                    hash = mLayerData.get("hash_square_ambient");
                                } else if (mLayerData.containsKey("hash_square")) {
                                    hash = mLayerData.get("hash_square");
                                }
                            }

                            // Sets the simple bitmap
                            BitmapDrawable mBitmap = mBitmapData.get(hash);

                            // Gets image values
                            tempX = Math.round((float) mTextParser.parseInt(mLayerData.get("x")) * this.mMultiplyFactor);
                            tempY = Math.round((float) mTextParser.parseInt(mLayerData.get("y")) * this.mMultiplyFactor);
                            tempWidth =  Math.round((float) mTextParser.parseInt(mLayerData.get("width")) * this.mMultiplyFactor);
                            tempHeight = Math.round((float) mTextParser.parseInt(mLayerData.get("height")) * this.mMultiplyFactor);
                            tempR = mTextParser.parseInt(mLayerData.get("r"));

                            // As with image layers, a missing or non-numeric alignment falls
                            // back to 0.
                            try {
                                tmpOffset = Integer.valueOf(mLayerData.get("alignment"));
                            } catch (NumberFormatException e) {
                                tmpOffset = 0;
                            }

                            // Might this used for calulations, isEditing will prefer bounds to actual image size
                            int boundsLeft, boundsTop, boundsRight, boundsBottom;
                            // Compensate for Alignment
                            switch (tmpOffset) {
                                case 0:
                                    boundsLeft = tempX; boundsTop = tempY;
                                    boundsRight = tempWidth + tempX;
                                    boundsBottom = tempHeight + tempY;
                                    break;
                                case 1:
                                    boundsLeft = tempX - tempWidth / 2; boundsTop = tempY;
                                    boundsRight = tempX + tempWidth / 2;
                                    boundsBottom = tempHeight + tempY;
                                    break;
                                case 2:
                                    boundsLeft = tempX - tempWidth; boundsTop = tempY;
                                    boundsRight = tempX;
                                    boundsBottom = tempHeight + tempY;
                                    break;
                                case 3:
                                    boundsLeft = tempX; boundsTop = tempY - tempHeight / 2;
                                    boundsRight = tempWidth + tempX;
                                    boundsBottom = tempY + tempHeight / 2;
                                    break;
                                case 4:
                                    boundsLeft = tempX - tempWidth / 2; boundsTop = tempY - tempHeight / 2;
                                    boundsRight = tempX + tempWidth / 2;
                                    boundsBottom = tempY + tempHeight / 2;
                                    break;
                                case 5:
                                    boundsLeft = tempX - tempWidth; boundsTop = tempY - tempHeight / 2;
                                    boundsRight = tempX;
                                    boundsBottom = tempY + tempHeight / 2;
                                    break;
                                case 6:
                                    boundsLeft = tempX; boundsTop = tempY - tempHeight;
                                    boundsRight = tempX + tempWidth;
                                    boundsBottom = tempY;
                                    break;
                                case 7:
                                    boundsLeft = tempX - tempWidth / 2; boundsTop = tempY - tempHeight;
                                    boundsRight = tempX + tempWidth / 2;
                                    boundsBottom = tempY;
                                    break;
                                case 8:
                                    boundsLeft = tempX - tempWidth; boundsTop = tempY - tempHeight;
                                    boundsRight = tempX;
                                    boundsBottom = tempY;
                                    break;
                                default:
                                    boundsLeft = tempX; boundsTop = tempY;
                                    boundsRight = tempWidth + tempX;
                                    boundsBottom = tempHeight + tempY;
                                    break;
                            }

                            if (mLayerData.containsKey("is_tinted") && mLayerData.containsKey("tint_color")) {
                                if(mBitmap != null) {
                                    if (Boolean.valueOf(mLayerData.get("is_tinted"))) {
                                        ColorFilter cf = new PorterDuffColorFilter(Integer.valueOf(mLayerData.get("tint_color")), PorterDuff.Mode.MULTIPLY);
                                        mBitmap.setColorFilter(cf);
                                    } else {
                                        mBitmap.setColorFilter(null);
                                    }
                                }
                            }


                            if(mBitmap != null) {
                                mBitmap.setAlpha(Math.round(tmpAlpha));
                            }

                            if (mLayerData.containsKey("isEditing")) {
                                if (mBitmap != null && mLayerData.get("isEditing").matches("true")) {

                                    // Clear previous bounds
                                    strokeBounds.setEmpty();
                                    // Set bounds for stroke rectangle
                                    strokeBounds.set(boundsLeft - 4, boundsTop - 4, boundsRight + 8, boundsBottom + 8);
                                    canvas.save();
                                    canvas.rotate((float) tempR, tempX, tempY);
                                    canvas.drawRect(strokeBounds, strokePaint);
                                    canvas.restore();
                                }
                            }

                            //  It should only be drawn if it has lowpower as a parameter and its == to true
                            //  Else if it is in normal ambience mode (Not lowpower mode), if it passed neither case
                            //  draw it anyways. It doesn't have any 'lowpoer data properties set'
                            if ((Boolean)Boolean.valueOf(mLayerData.get("low_power")) && mLowPower || !mLowPower) {

                                // Starts a canvas because we are rotating the canvas
                                canvas.save();
                                // Rotates the canvas
                                canvas.rotate((float) tempR, tempX, tempY);
                                // Creates a 'box' of paramiters
                                if (mBitmap != null) {
                                    mBitmap.setBounds(boundsLeft, boundsTop, boundsRight, boundsBottom);
                                    // Draws the actual image to the canvas
                                    mBitmap.draw(canvas);
                                }
                                // if we have used and rotated this canvas .. we have to restore it.
                                canvas.restore();
                            }
                        }
                    }

                    // Render shapes
                    // Supported values, using layer
                    // Type == Shape
                    // Shape_type: 0 circle, 1/3 rectangle, 2 polygon, 4 triangle
                    // Radius
                    // Sides | Attribute
                    else if (mLayerData.get("type").matches("shape")) {
                        // Shapes without "shape_type" are skipped. The same low-power rule as
                        // images applies to the whole shape.
                        if (mLayerData.containsKey("shape_type")) {
                            if ((Boolean) Boolean.valueOf(mLayerData.get("low_power")) && mLowPower || !mLowPower) {

                                // Turns mShouldClip flag on only if the shape should clip, else fallback to false
                                Boolean mShouldClip;

                                // Reset the paint
                                mPaint.reset();
                                mPaint.setAntiAlias(true);

                                // Initalize fall back values for width/height... in the case none are assigned.
                                Integer mWidth = 90;
                                Integer mHeight = 90;
                                // Also, Initalize fall back values for Radius, in case none are assigned.
                                Integer radius = 0;

                                // Set Fall back state for mShouldClip
                                mShouldClip = false;

                                // setting x and y vars for posting around the canvas / or any other computations
                                tempX = Math.round((float) mTextParser.parseInt(mLayerData.get("x")) * this.mMultiplyFactor);
                                tempY = Math.round((float) mTextParser.parseInt(mLayerData.get("y")) * this.mMultiplyFactor);

                                // catches rotation
                                tempR = mTextParser.parseInt(mLayerData.get("r"));

                                // Get sides values (only polygons have them; without any, no polygon is drawn)
                                Integer sides = mLayerData.containsKey("sides") ? Integer.parseInt(mLayerData.get("sides")) : 0;

                                // If we have a color specified, color the paint
                                if (mLayerData.containsKey("color")) {
                                    mPaint.setColor(Integer.parseInt(mLayerData.get("color")));
                                }
                                else {
                                    mPaint.setColor(Color.WHITE);
                                }

                                // Lets check and make sure that we have a shape opt
                                switch (Integer.valueOf(mLayerData.get("shape_opt"))) {
                                    // opt type == 0, fill
                                    case 0:
                                        mPaint.setStyle(Paint.Style.FILL);
                                        break;
                                    // opt type == 1 , stroek
                                    case 1:
                                        mPaint.setStyle(Paint.Style.STROKE);
                                        // Then check if there is a stroke-size
                                        if (mLayerData.containsKey("stroke_size")) {
                                            // Add a stroke attribute
                                            mPaint.setStrokeWidth(mTextParser.parseInt(mLayerData.get("stroke_size")) * this.mMultiplyFactor);
                                        }
                                        break;
                                    case 2:
                                        // catch clip mShouldClip
                                        mShouldClip = true;
                                        break;
                                    default:
                                        break;
                                }

                                // If we have an opacity attribute
                                if (mLayerData.containsKey("opacity")) {
                                    // setting the alpha from the paint
                                    Float temp;
                                    // Check for errors before moving to return back an error
                                    try {
                                        temp = mTextParser.parseInt(mLayerData.get("opacity"));
                                    }
                                    catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        temp = (float) 0;
                                    }

                                    // Shapes round up instead of to nearest, so 33 gives 84.15,
                                    // which becomes 85. Unparsable opacity becomes 0 here, leaving
                                    // the shape invisible, unlike text and images. Without an
                                    // "opacity" key the paint keeps the 255 from reset.
                                    double alpha = temp * 2.55;

                                    // Check bounds
                                    if ((alpha <= 255.) && (alpha >= 0.)) {
                                        // Get the ceiling of the double value alpha
                                        int mAlpha = (int) Math.ceil(alpha);
                                        mPaint.setAlpha(mAlpha);
                                    } else {
                                        // fallback
                                        mPaint.setAlpha(255);
                                    }
                                }

                                // If we have a Radius attribute
                                if (mLayerData.containsKey("radius")) {
                                    // Set the radius
                                    radius = Math.round((float) mTextParser.parseInt(mLayerData.get("radius")) * this.mMultiplyFactor);
                                }

                                // If we have a width and height
                                if (mLayerData.containsKey("width") && mLayerData.containsKey("height")) {
                                    // Set the mWidth and mHeight
                                    mWidth = Math.round((float) mTextParser.parseInt(mLayerData.get("width")) * this.mMultiplyFactor);
                                    mHeight = Math.round((float) mTextParser.parseInt(mLayerData.get("height")) * this.mMultiplyFactor);
                                }

                                // Rotation is around the anchor x,y and is undone by the restore
                                // at the end of this layer.
                                canvas.save();
                                // Rotates the canvas
                                canvas.rotate((float) tempR, tempX, tempY);

                                // Check for isEditing
                                if (mLayerData.containsKey("isEditing")) {
                                    if (mLayerData.get("isEditing").matches("true")) {

                                        // Clear previous bounds
                                        this.strokeBounds.setEmpty();

                                        // Lets get all our need data, before we manipulate it
                                        switch (Integer.valueOf(mLayerData.get("shape_type"))) {

                                            // Circle == 0
                                            case 0:
                                                // Polygon == 2
                                            case 2:
                                                // Treat these the same
                                                this.strokeBounds.set(tempX - radius, tempY - radius, tempX + radius, tempY + radius);
                                                break;
                                            // Triangle == 4
                                            case 4:
                                                // getting the path details
                                                Path temp = mShapeHelper.calculatePolygonPoints(3, radius, tempX, tempY, mMultiplyFactor);
                                                // Create a bounds RectFObject
                                                RectF tempRect = new RectF();
                                                // compute the bounds
                                                temp.computeBounds(tempRect, false);
                                                // onset and post to bounding rect

                                                this.strokeBounds.set((int) tempRect.left - 8, (int) tempRect.top - 8, (int) tempRect.right + 8, (int) tempRect.bottom + 8);
                                                break;
                                            // Rectangles and others
                                            default:
                                                // (8 * 2) represents the drawStroke width wanted.
                                                this.strokeBounds.set(tempX - 8, tempY - 8, tempX + mWidth + 8, tempY + mHeight + 8);
                                                break;
                                        }

                                        // Draw the stroke
                                        canvas.drawRect(this.strokeBounds, this.strokePaint);
                                    }
                                }

                                // If we are clipping this canvas to the shape
                                if (mShouldClip) {
                                    // The clip is applied outside the layer's saved state, so it
                                    // stays in effect for the layers drawn after this one.
                                    canvas.restore();
                                    canvas.rotate((float) tempR, tempX, tempY);
                                    Path temPath = new Path();
                                    // Switch on the type of shape that we are trying to clip to
                                    switch (Integer.valueOf(mLayerData.get("shape_type"))) {
                                        // Circle == 0
                                        case 0:
                                            temPath.addCircle(tempX, tempY, radius, Path.Direction.CW);
                                            // cosed this path
                                            temPath.close();
                                            canvas.clipPath(temPath);
                                            break;

                                        // Rectangle == 1 / 3
                                        case 1:
                                        case 3:
                                            canvas.save();
                                            // Rotates the canvas
                                            canvas.rotate((float) tempR, tempX, tempY);
                                            // x | y | mWidth | mHeight | Path.CW
                                            temPath.addRect(tempX, tempY, (float)tempX + mWidth, (float)tempY + mHeight, Path.Direction.CW);
                                            temPath.close();
                                            // Call restore to reverse the effect on the canvas
                                            canvas.restore();
                                            canvas.clipPath(temPath);
                                            break;

                                        // Polygon == 2
                                        case 2:
                                            temPath = mShapeHelper.calculatePolygonPoints(sides, radius, tempX, tempY, mMultiplyFactor);
                                            canvas.clipPath(temPath);
                                            break;

                                        // Triangle == 4
                                        case 4:
                                            // 3 for triangle
                                            temPath = mShapeHelper.calculatePolygonPoints(3, radius, tempX, tempY, mMultiplyFactor);
                                            canvas.clipPath(temPath);
                                            break;
                                        default:
                                            break;

                                    }
                                    canvas.rotate(-(float) tempR, tempX, tempY);
                                    canvas.save();
                                } else {
                                    // Rendering
                                    // Switch on the type of shape that we are trying to render
                                    switch (Integer.parseInt(mLayerData.get("shape_type"))) {
                                        // Circle == 0
                                        case 0:
                                            canvas.drawCircle(tempX, tempY, radius, mPaint);
                                            break;
                                        // Polygon == 2
                                        case 2:
                                            canvas.drawPath(mShapeHelper.calculatePolygonPoints(sides, radius, tempX, tempY, mMultiplyFactor), mPaint);
                                            break;
                                        // Rectangle == 1 / 3
                                        case 1:
                                        case 3:
                                            // x | y | mWidth | mHeight
                                            canvas.drawRect(tempX, tempY, (float)tempX + mWidth, (float)tempY + mHeight, mPaint);
                                            break;

                                        // Triangle == 4
                                        case 4:
                                            // 3 sides for a triangle
                                            canvas.drawPath(mShapeHelper.calculatePolygonPoints(3, radius, tempX, tempY, mMultiplyFactor), mPaint);
                                            break;
                                        default:
                                            break;

                                    }
                                }
                                canvas.restore();
                            }
                        }
                    }
                }
            }
            }
        }
        // The dim check runs after drawing, so the first frame after setLowPower is already drawn
        // with the low power colors before the ticker is stopped. mShouldDim stays true until
        // setHighPower, so every later draw repeats setRealLowPower.
        if (this.mShouldDim){
            //Enables LowPower
            setRealLowPower();
        }
    }

    /**
     * These fields are read only while drawing. Layers and caches are replaced inside
     * initWatchFaceData, so the next draw uses the new face throughout.
     */
    public void setNewData(LegacyWatchFaceData mWatchFaceData) {
        // Sets mImageDir from the watch face data, which is a File
        this.mImageDir = mWatchFaceData.getWatchFaceImageDir();
        this.mFontsDir = mWatchFaceData.getWatchFaceFontDir();


        this.mIsProtected = mWatchFaceData.isProtected();

        this.mProtectionVersion = mWatchFaceData.getProtectionVersion();
        // Parse the watch face layers
        this.initWatchFaceData(mWatchFaceData.getWatchFaceJSON());
        return;
    }

    /**
     * The ticker picks this up on its next run. The parser only gets the flag when face data is
     * loaded, so set this before setNewData.
     */
    public void updateSmoothSeconds(boolean bool) {
        this.mSmoothSeconds = bool;
        return;
    }

    /**
     * This does nothing until a face has been loaded and the parser exists.
     */
    public void unsetFakeTime() {
        if (this.mTextParser != null) {
            this.mTextParser.unsetFakeTime();
        }
        return;
    }

    /**
     * This does nothing until a face has been loaded and the parser exists.
     */
    public void setFakeTime(int year, int month, int day, int hour, int minute, int second) {
        if (this.mTextParser != null) {
            this.mTextParser.setFakeTime(year, month, day, hour, minute, second);
        }
        return;
    }

    /**
     * This has effect only on a watch, and must run after init has decided mIs280. For a 280
     * canvas the factor becomes 280/320 = 0.875; otherwise it becomes 320/280 ≈ 1.143. A later
     * re-init, for example after onSizeChanged, resets a watch to 1.0 and drops this scale. A null
     * argument throws on unboxing.
     */
    public void updateCompatability(Boolean mComatibilty) {
        if (this.mIsWatch) {
            this.mShouldRunCompat = mComatibilty;

            if (mComatibilty == true) {
                if (this.mIs280) {
                    this.mMultiplyFactor = (float) 280. / (float) 320.;
                }
                else {
                    this.mMultiplyFactor = (float) 320. / (float) 280.;
                }
            } else {
                this.mMultiplyFactor = (float) 1.;
            }

            // Reset calculations constants for shape and image calculations
            mShapeHelper = new ShapeHelper(mMultiplyFactor);
        }
        return;
    }
}
