/*
 * Lets the user choose how cards, the unread-count icons and the hotword label are shown on one
 * watchface, through an eight-page pager over a preview made of stacked ImageViews. onCreate reads
 * the watchface id from the "id" extra and loads Facer/<id>/watchface_settings.json from external
 * storage into the fields when that file exists. It then builds the preview and the pager, whose
 * adapter hands each page fragment one of the selection listeners. Each listener updates its
 * fields, sets mHasChanged only when a value really differs, and animates the preview through
 * SetupHelper; onPageSelected re-syncs the preview for the page now shown. onBackPressed, also
 * reached through finishOnboarding, writes the fields back to the same file, reports analytics
 * only if something changed, and finishes with RESULT_OK.
 */
package com.ralvevan.facerrel.ui.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.ReadFile;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;
import com.ralvevan.facerrel.ui.activities.AppActivity;
import com.ralvevan.facerrel.ui.fragments.InflatedLayoutFragment;
import com.ralvevan.facerrel.ui.views.CustomViewPager;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the onboarding process for a watchface's settings.
 */
public class Setup extends AppActivity {

    // Page Indexes
    private static final int PAGE_CARD_HEIGHT = 0;
    /**
     * Page indexes run from 0 to 7 and double as ViewPager positions, so the order of these values
     * is the order of pages on screen and the case order in both onPageSelected and
     * SettingsAdapter.getItem.
     */
    private static final int PAGE_CARD_AMBIENT = 1;
    private static final int PAGE_CARDS_OPACITY = 2;
    private static final int PAGE_CARD_BACKGROUND = 3;
    private static final int PAGE_UNREAD_INDICATOR = 4;
    private static final int PAGE_ICON_POSITIONS = 5;
    private static final int PAGE_HOTWORD_POSITIONS = 6;
    private static final int PAGE_THATS_IT = 7;
    /**
     * Page count returned by getCount; it must stay one more than the last page index or the last
     * page is never created.
     */
    private static final int PAGE_MAX = 8;

    // Tracks the selected watchface.
    private String ID;

    /**
     * Set once in onCreate from the watch device type (3 or 4 means circular). It picks circular
     * drawables, the round gravity layouts, and the circular pixel offsets in the gravity
     * listeners.
     */
    private boolean isCircular = false;
    /**
     * Raised only by triggerChanged and never cleared, so one real change anywhere in the session
     * makes onBackPressed send the analytics event.
     */
    private boolean mHasChanged = false;
    /**
     * Saved as the integer card_height, 1 for large and 0 for small, and read back with the same
     * mapping.
     */
    private boolean mDisplaysBigCards = false;
    /**
     * Defaults below apply when no settings file exists or when loading stops at a missing key.
     */
    private boolean mDisplayAmbient = true;
    /**
     * True means translucent cards; the transparency listener sets it false for its "Clear"
     * option.
     */
    private boolean mDisplayTranslucent = true;
    private boolean mDisplayBackgrounds = false;
    private boolean mDisplayUnreadCount = false;

    // Gravity values: X is 0 = left, 1 = center, 2 = right; Y is 0 = top, 1 = middle, 2 = bottom.
    private Integer mHotwordGravityX = 1;
    private Integer mHotwordGravityY = 1;

    /**
     * Boxed Integers; comparisons such as mIconsGravityX != 1 unbox them, so the listeners compare
     * values, not references.
     */
    private Integer mIconsGravityX = 1;
    private Integer mIconsGravityY = 1;

    /**
     * Pager holding the eight settings pages; its page-change callback drives the preview sync.
     */
    private CustomViewPager mViewPager;
    /**
     * Same object as this, stored in onCreate so the anonymous listeners and onResume can pass it
     * to SetupHelper and the analytics helper.
     */
    private Context mContext;

    // Images
    private ImageView mWatchFaceView;
    /**
     * Preview layers drawn over mWatchFaceView; listeners and page changes fade them in and out or
     * move them instead of rebuilding the preview.
     */
    private ImageView mCardBackground;
    private ImageView mSmallCard;
    private ImageView mLargeCard;
    private ImageView mIcons;
    private ImageView mHotword;

    /**
     * Created once in onCreate and reused if already set.
     */
    private SettingsAdapter mViewPagerAdapter;

    /**
     * Saves the current fields as JSON, logs analytics if anything changed, and always ends the
     * activity with RESULT_OK, even when building the JSON failed.
     */
    @Override
    public void onBackPressed() {

        // empty json object
        final JSONObject watchFaceStyle = new JSONObject();

        // creating json object
        try {

            // These keys must match the ones read in onCreate; a missing or renamed key makes the
            // next load throw and keep defaults for that key and every key read after it.
            watchFaceStyle.put("display_cards_in_ambient", mDisplayAmbient);
            watchFaceStyle.put("display_cards_background", mDisplayBackgrounds);
            // Booleans are stored as JSON booleans except card size, which is stored as 1 or 0 so
            // onCreate reads it with getInt.
            watchFaceStyle.put("card_height", (mDisplaysBigCards ? 1 : 0));
            watchFaceStyle.put("icons_gravity_x", mIconsGravityX);
            watchFaceStyle.put("icons_gravity_y", mIconsGravityY);
            watchFaceStyle.put("okay_google_gravity_x", mHotwordGravityX);
            watchFaceStyle.put("okay_google_gravity_y", mHotwordGravityY);
            watchFaceStyle.put("display_cards_translucent", mDisplayTranslucent);
            watchFaceStyle.put("display_unread_counts", mDisplayUnreadCount);

            // The analytics payload repeats the saved values under readable labels; it is sent
            // only when some listener has called triggerChanged.
            if (mHasChanged) {

                JSONObject analyticData = new JSONObject();
                analyticData.put("Hotword Gravity X", mHotwordGravityX);
                analyticData.put("Hotword Gravity Y", mHotwordGravityY);
                analyticData.put("Icons Gravity X", mIconsGravityX);
                analyticData.put("Icons Gravity Y", mIconsGravityY);
                analyticData.put("Cards in Ambient", mDisplayAmbient);
                analyticData.put("Cards Background", mDisplayBackgrounds);
                analyticData.put("Clear Cards", mDisplayTranslucent);
                analyticData.put("Display Unread Count", mDisplayUnreadCount);

                AnalyticsHelper2.getInstance(this).trackEvent(null, "WatchFace Settings Changed", null, null, analyticData);
            }

            // writing watchface_settings.json
            File settingsFile = new File(Environment.getExternalStorageDirectory(), "/Facer/" + ID + "/watchface_settings.json");
            // Same path as onCreate reads; if no "id" extra was given, ID is null and string
            // concatenation puts the literal segment "null" in the path.
            new WriteFile().write(settingsFile, watchFaceStyle.toString());

        } catch (JSONException e) {
            // Any put failure jumps here before the write, so a failed build leaves the existing
            // settings file untouched.
            e.printStackTrace();
            Toast.makeText(this, "Uh-oh! We were unable to save your watchface settings! :(", Toast.LENGTH_SHORT).show();
        }

        // The result carries no data; the caller learns only that the screen closed.
        final Intent returnIntent = new Intent();
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    /**
     * Passes through to the superclass; this activity adds no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * No items are handled here, so every selection goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold the watchface, card_background, card_small, card_large, icons,
        // hotword and pager views looked up below.
        setContentView(R.layout.activity_watchface_settings);

        // Title for page 0; onPageSelected changes it on later pages.
        getSupportActionBar().setTitle(R.string.config_watchface_api_cards);

        // Pull the Intent string extra which provides the Watch Face ID.
        if (getIntent() != null && getIntent().hasExtra("id")) {
            // Without this extra ID stays null, and both the load and the save paths use "null" as
            // the folder name.
            this.ID = getIntent().getExtras().getString("id");
        }

        mContext = this;

        // Look for saved settings.
        final File settingsFile = new File(Environment.getExternalStorageDirectory(), "/Facer/" + ID + "/watchface_settings.json");

        // With no saved file every field keeps its declared default, e.g. icons and hotword both
        // at gravity X 1, Y 1.
        if (settingsFile.exists()) {

            // Load in existing watchface settings if present.
            try {
                // Reads run in order and each getter throws JSONException on a missing key, so
                // fields before the failing key keep loaded values and the rest keep defaults.
                JSONObject savedSettings = new JSONObject(new ReadFile().read(settingsFile));
                mDisplayAmbient = savedSettings.getBoolean("display_cards_in_ambient");
                mDisplayBackgrounds = savedSettings.getBoolean("display_cards_background");
                // card_height is saved as 1 (large) or 0 (small)
                mDisplaysBigCards = savedSettings.getInt("card_height") == 1;
                mDisplayTranslucent = savedSettings.getBoolean("display_cards_translucent");
                mDisplayUnreadCount = savedSettings.getBoolean("display_unread_counts");

                mIconsGravityX = savedSettings.getInt("icons_gravity_x");
                mIconsGravityY = savedSettings.getInt("icons_gravity_y");
                mHotwordGravityX = savedSettings.getInt("okay_google_gravity_x");
                mHotwordGravityY = savedSettings.getInt("okay_google_gravity_y");

            } catch (JSONException e) {
                // Load errors are only printed; the screen continues with whatever was loaded so
                // far.
                e.printStackTrace();
            }
        }

        // Must run after setContentView; each cast assumes these ids are ImageViews in the layout.
        mWatchFaceView = (ImageView) findViewById(R.id.watchface);
        mCardBackground = (ImageView) findViewById(R.id.card_background);
        mSmallCard = (ImageView) findViewById(R.id.card_small);
        mLargeCard = (ImageView) findViewById(R.id.card_large);
        mIcons = (ImageView) findViewById(R.id.icons);
        mHotword = (ImageView) findViewById(R.id.hotword);

        //Find out if the device is circular
        isCircular = (getApp().getWatchDevice() == 3 || getApp().getWatchDevice() == 4);

        // Square watches keep the images set in the layout; only the circular case swaps them.
        if (isCircular){
            mWatchFaceView.setImageResource((R.drawable.facer_preview_circular));
            mCardBackground.setImageResource(R.drawable.demo_im_background_circular);
            mSmallCard.setImageResource(R.drawable.card_size_small_circular);
            mLargeCard.setImageResource(R.drawable.card_size_large_circular);
        }

        // The adapter is an inner class, so its getItem reads isCircular and mDisplaysBigCards,
        // which must be set above before pages are created.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new SettingsAdapter(getSupportFragmentManager());
        }

        // Retrieve and set up the view pager.
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // The listener is attached before the adapter, so selections made while the adapter
        // installs its pages are also seen.
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With eight pages, a limit of 7 keeps every page within range of any current page, so all
        // fragments and their listeners are created up front and kept alive while swiping.
        mViewPager.setOffscreenPageLimit(7);

        // Ensures the base preview starts fully opaque.
        mWatchFaceView.setAlpha(1.0f);
    }


    /**
     * One-way flag set by every listener when a selection differs from the stored value; nothing
     * resets it.
     */
    private void triggerChanged() {
        mHasChanged = true;
    }

    /** Listens for Page Changes in Underlying ViewPager **/

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        // Scroll progress is not used; only the final page selection matters.
        @Override
        public void onPageScrolled(final int laneIndex, final float positionOffset, final int positionOffsetPixels) {
            // Not used.
        }

        // Re-syncs the action bar title and the preview to the current field values, because fades
        // done on one page persist when the user swipes to another.
        @Override
        public void onPageSelected(final int laneIndex) {

            switch (laneIndex) {
                case PAGE_CARD_HEIGHT:

                    getSupportActionBar().setTitle(R.string.config_watchface_api_cards);

                    // Brings back the non-ambient watch image in case the user returns from the
                    // ambient page.
                    SetupHelper.ImageViewAnimatedChange(mWatchFaceView, (!isCircular ? R.drawable.facer_preview_square : R.drawable.facer_preview_circular), mContext);
                    if (isCircular){
                        // Puts the icons back at their default top spot: in the gravity listeners
                        // X -1 means center and 20 means left, and Y 10 (round) or 14 (square)
                        // means top, so round resets to top center and square to top left.
                        SetupHelper.setPosition(mIcons, -1, 10, 16, false, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
                    }
                    else{
                        SetupHelper.setPosition(mIcons, 20, 14, 16, false, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
                    }

                    // Shows only the card size currently selected, hiding the other.
                    if (mDisplaysBigCards) {
                        SetupHelper.fadeImageIn(mLargeCard, mContext);
                        SetupHelper.fadeImageOut(mSmallCard, mContext);
                    } else {
                        SetupHelper.fadeImageIn(mSmallCard, mContext);
                        SetupHelper.fadeImageOut(mLargeCard, mContext);
                    }
                    break;
                case PAGE_CARD_AMBIENT:

                    getSupportActionBar().setTitle(R.string.config_watchface_api_cards);

                    // Swaps in the ambient watch image so the user sees what the ambient option
                    // affects.
                    SetupHelper.ImageViewAnimatedChange(mWatchFaceView, (isCircular ? R.drawable.facer_preview_circular_ambient : R.drawable.facer_preview_square_ambient), mContext);

                    // depending on users selection from onboarding fade them out
                    if (mDisplayAmbient) {
                        // Shows the chosen card size again when cards stay visible in ambient
                        // mode, and hides it when they do not.
                        if (mDisplaysBigCards) {
                            SetupHelper.fadeCardIn(mLargeCard);
                        } else {
                            SetupHelper.fadeCardIn(mSmallCard);
                        }

                    } else {
                        if (mDisplaysBigCards) {
                            SetupHelper.fadeImageOut(mLargeCard, mContext);
                        } else {
                            SetupHelper.fadeImageOut(mSmallCard, mContext);
                        }
                    }

                    break;
                // Leaving the ambient page, the normal watch image returns and the card is faded
                // in before the opacity choice is applied on top.
                case PAGE_CARDS_OPACITY:

                    getSupportActionBar().setTitle(R.string.config_watchface_api_cards);

                    SetupHelper.ImageViewAnimatedChange(mWatchFaceView, (!isCircular ? R.drawable.facer_preview_square : R.drawable.facer_preview_circular), mContext);

                    // The chosen card is faded in first so that it ends up visible or hidden
                    // according to the translucency flag below, whatever the previous page left.
                    if (mDisplaysBigCards) {
                        SetupHelper.fadeImageIn(mLargeCard, mContext);
                    } else {
                        SetupHelper.fadeImageIn(mSmallCard, mContext);
                    }

                    // depending on users selection of onboarding, fade in/out the cards
                    if (mDisplayTranslucent) {
                        // Translucent cards are shown by fading the card image out; clear cards
                        // keep it fully faded in.
                        if (mDisplaysBigCards) {
                            SetupHelper.fadeImageOut(mLargeCard, mContext);
                        } else {
                            SetupHelper.fadeImageOut(mSmallCard, mContext);
                        }
                    } else {

                        if (mDisplaysBigCards) {
                            SetupHelper.fadeImageIn(mLargeCard, mContext);
                        } else {
                            SetupHelper.fadeImageIn(mSmallCard, mContext);
                        }
                    }

                    // Hides the notification background when returning here from the background
                    // page, where it may have been shown.
                    if (mDisplayBackgrounds) {
                        SetupHelper.fadeImageOut(mCardBackground, mContext);
                    }

                    break;
                case PAGE_CARD_BACKGROUND:

                    // Pages 3 and 4 share the notifications title.
                    getSupportActionBar().setTitle(R.string.config_watchface_api_notifications);

                    // depending on users selection, display or hide background
                    if (mDisplayBackgrounds)
                        SetupHelper.fadeImageIn(mCardBackground, mContext);

                    break;
                // Moving forward from the background page hides the background preview again.
                case PAGE_UNREAD_INDICATOR:

                    getSupportActionBar().setTitle(R.string.config_watchface_api_notifications);

                    if (mDisplayBackgrounds)
                        SetupHelper.fadeImageOut(mCardBackground, mContext);

                    break;
                // Icon and hotword pages share the system title and leave the preview as the
                // listeners last set it.
                case PAGE_ICON_POSITIONS:

                    getSupportActionBar().setTitle(R.string.config_watchface_api_system);

                    break;
                case PAGE_HOTWORD_POSITIONS:

                    getSupportActionBar().setTitle(R.string.config_watchface_api_system);

                    break;
                case PAGE_THATS_IT:

                    getSupportActionBar().setTitle( R.string.thats_it_title);

                    break;
                // Not reached for positions 0 to 7, the only ones the adapter offers.
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(final int laneIndex) {
            // Not used.
        }
    };

    /**
     * Page 0 spinner: index 0 is small and 1 is large; other indices change nothing.
     */
    private AdapterView.OnItemSelectedListener mCardSizeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            switch (i) {
                case 0: // Small

                    // A change is recorded only when the choice flips the stored size, so
                    // re-selecting the same size on creation does not count.
                    if (mDisplaysBigCards) {
                        triggerChanged();
                    }

                    mDisplaysBigCards = false;

                    SetupHelper.fadeImageIn(mSmallCard, mContext);
                    SetupHelper.fadeImageOut(mLargeCard, mContext);
                    break;
                case 1: // Large

                    if (!mDisplaysBigCards) {
                        triggerChanged();
                    }

                    mDisplaysBigCards = true;

                    SetupHelper.fadeImageOut(mSmallCard, mContext);
                    SetupHelper.fadeImageIn(mLargeCard, mContext);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Page 1 spinner: index 0 keeps cards shown in ambient mode, index 1 hides them, and the
     * preview card fades to match.
     */
    private AdapterView.OnItemSelectedListener mAmbientListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            switch (i) {
                case 0: // Display in ambient mode

                    if(!mDisplayAmbient) {
                        triggerChanged();
                    }

                    mDisplayAmbient = true;

                    // fade cards to adapt to change of ambient setting
                    if (mDisplaysBigCards) {
                        SetupHelper.fadeImageIn(mLargeCard, mContext);
                    } else {
                        SetupHelper.fadeImageIn(mSmallCard, mContext);
                    }
                    break;
                case 1: // Hide in ambient mode

                    if(mDisplayAmbient) {
                        triggerChanged();
                    }

                    mDisplayAmbient = false;

                    // fade cards to adapt to change of ambient setting
                    if (mDisplaysBigCards) {
                        SetupHelper.fadeImageOut(mLargeCard, mContext);
                    } else {
                        SetupHelper.fadeImageOut(mSmallCard, mContext);
                    }

                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Page 2 spinner: index 0 is clear (mDisplayTranslucent false, card faded in), index 1 is
     * translucent (card faded out).
     */
    private AdapterView.OnItemSelectedListener mTransparencyListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            switch (i) {
                case 0: // Clear

                    if (mDisplayTranslucent) {
                        triggerChanged();
                    }

                    mDisplayTranslucent = false;

                    if (mDisplaysBigCards) {
                        SetupHelper.fadeCardIn(mLargeCard);
                    } else {
                        SetupHelper.fadeCardIn(mSmallCard);
                    }

                    break;
                case 1: // Translucent

                    if (!mDisplayTranslucent) {
                        triggerChanged();
                    }

                    mDisplayTranslucent = true;

                    if (mDisplaysBigCards) {
                        SetupHelper.fadeCardOut(mLargeCard);
                    } else {
                        SetupHelper.fadeCardOut(mSmallCard);
                    }

                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Page 3 spinner: index 0 hides and index 1 shows the notification background circles.
     */
    private AdapterView.OnItemSelectedListener mBackGroundDisplay = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            switch (i) {
                case 0: // Do not display colored circles for cards in the notification shade

                    if (mDisplayBackgrounds) {
                        triggerChanged();
                    }

                    mDisplayBackgrounds = false;
                    break;

                case 1: // Display colored circles for cards in the notification shade

                    if (!mDisplayBackgrounds) {
                        triggerChanged();
                    }

                    mDisplayBackgrounds = true;
                    break;
            }

            // animate the background, depending on preference.
            if (mDisplayBackgrounds) {
                SetupHelper.fadeImageIn(mCardBackground, mContext);
            } else {
                SetupHelper.fadeImageOut(mCardBackground, mContext);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Page 4 spinner: index 0 turns the unread count off, index 1 turns it on, and the icons image
     * is swapped to match.
     */
    private AdapterView.OnItemSelectedListener mUnreadIcon = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            switch (i) {
                case 0: // Do not display icon depending on how many unread notifications users has.

                    if (mDisplayUnreadCount) {
                        triggerChanged();
                    }

                    mDisplayUnreadCount = false;
                    break;

                case 1: // Display icon depending on how many unread notifications users has.

                    if (!mDisplayUnreadCount) {
                        triggerChanged();
                    }

                    mDisplayUnreadCount = true;
                    break;
            }

            if (mDisplayUnreadCount) {
                // The drawable swap and reposition wait for the fade-out callback so the old image
                // never jumps before it has faded.
                SetupHelper.fadeImageOut(mIcons, mContext, new SetupHelper.Callback() {
                    @Override
                    public void onAnimationFinish() {
                        // The counter variant uses a different drawable; setPosition also receives
                        // mDisplayUnreadCount for it.
                        mIcons.setImageResource(R.drawable.style_icons_counter);

                        if (isCircular){
                            // Resets the icons to the default top position used on page 0, not to
                            // the saved icon gravity.
                            SetupHelper.setPosition(mIcons, -1, 10, 16, false, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
                        }
                        else{
                            SetupHelper.setPosition(mIcons, 20, 14, 16, false, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
                        }
                    }
                });

            }else{
                SetupHelper.fadeImageOut(mIcons, mContext, new SetupHelper.Callback() {
                    @Override
                    public void onAnimationFinish() {
                        mIcons.setImageResource(R.drawable.style_icons);
                        if (isCircular){
                            SetupHelper.setPosition(mIcons, -1, 10, 16, false, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
                        }
                        else{
                            SetupHelper.setPosition(mIcons, 20, 14, 16, false, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
                        }
                    }
                });
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Page 5 grid: on round watches X is forced to 1 and Y is the index itself; on square watches
     * index i gives X = i % 3 and Y = i / 3, e.g. i = 5 gives X 2, Y 1 (middle right).
     */
    private AdapterView.OnItemSelectedListener mIconGravity = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // The round layout offers only vertical choices, so its index is stored directly as
            // the Y gravity.
            if (isCircular){
                // A change counts if either axis differs from what is stored.
                if (mIconsGravityX != 1 || mIconsGravityY != i ) {
                    triggerChanged();
                }

                mIconsGravityX = 1;
                mIconsGravityY = i;
            }
            else {

                // Square cases 0 to 8 go row by row, left to right; an index outside them keeps
                // the stored gravity.
                switch (i) {
                    case 0: // Top Left

                        if (mIconsGravityX != 0 || mIconsGravityY != 0) {
                            triggerChanged();
                        }

                        mIconsGravityX = 0;
                        mIconsGravityY = 0;
                        break;
                    case 1: // Top Center

                        if (mIconsGravityX != 1 || mIconsGravityY != 0) {
                            triggerChanged();
                        }

                        mIconsGravityX = 1;
                        mIconsGravityY = 0;
                        break;
                    case 2: // Top Right

                        if (mIconsGravityX != 2 || mIconsGravityY != 0) {
                            triggerChanged();
                        }

                        mIconsGravityX = 2;
                        mIconsGravityY = 0;
                        break;
                    case 3: // Middle Left

                        if (mIconsGravityX != 0 || mIconsGravityY != 1) {
                            triggerChanged();
                        }

                        mIconsGravityX = 0;
                        mIconsGravityY = 1;
                        break;
                    case 4: // Middle Center

                        if (mIconsGravityX != 1 || mIconsGravityY != 1) {
                            triggerChanged();
                        }

                        mIconsGravityX = 1;
                        mIconsGravityY = 1;
                        break;
                    case 5: // Middle Right

                        if (mIconsGravityX != 2 || mIconsGravityY != 1) {
                            triggerChanged();
                        }

                        mIconsGravityX = 2;
                        mIconsGravityY = 1;
                        break;
                    case 6: // Bottom Left

                        if (mIconsGravityX != 0 || mIconsGravityY != 2) {
                            triggerChanged();
                        }

                        mIconsGravityX = 0;
                        mIconsGravityY = 2;
                        break;
                    case 7: // Bottom Center

                        if (mIconsGravityX != 1 || mIconsGravityY != 2) {
                            triggerChanged();
                        }

                        mIconsGravityX = 1;
                        mIconsGravityY = 2;
                        break;
                    case 8: // Bottom Right

                        if (mIconsGravityX != 2 || mIconsGravityY != 2) {
                            triggerChanged();
                        }

                        mIconsGravityX = 2;
                        mIconsGravityY = 2;
                        break;
                }
            }

            // Converts the stored gravity to the offsets passed to SetupHelper.setPosition; a
            // gravity outside 0 to 2 leaves the offset at 0.
            int tempX = 0;
            int tempY = 0;
            boolean tempAlignRight = false;

            // Set the horizontal placement of the icons
            if (mIconsGravityX == 0)
                tempX = 20;
            else if (mIconsGravityX == 1)
                tempX = -1;
            else if (mIconsGravityX == 2) {
                // Right gravity uses offset 16 with right alignment; center is signalled by -1.
                tempX = 16;
                tempAlignRight = true;
            }

            // Set the vertical placement of the icons
            if(isCircular) {
                // Round watches map Y 0 to 10 and 1 to 77; Y 2 has no branch and leaves tempY at
                // 0.
                if (mIconsGravityY == 0)
                    tempY = 10;
                else if (mIconsGravityY == 1)
                    tempY = 77;
            }
            else {
                // Worked example, square index 5: X 2 gives tempX 16 with right alignment and Y 1
                // gives tempY 64.
                if (mIconsGravityY == 0)
                    tempY = 14;
                else if (mIconsGravityY == 1)
                    tempY = 64;
                else if (mIconsGravityY == 2)
                    tempY = 96;
            }

            // The third argument is 16 in every setPosition call in this file.
            SetupHelper.setPosition(mIcons, tempX, tempY, 16, tempAlignRight, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    /**
     * Page 6 grid for the hotword label; it uses the same index-to-gravity mapping as the icon
     * grid but its own pixel offsets.
     */
    private AdapterView.OnItemSelectedListener mHotwordGravity = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Round layout: X is forced to center and the index becomes the Y gravity.
            if (isCircular){
                if (mHotwordGravityX != 1 || mHotwordGravityY != i) {
                    triggerChanged();
                }

                mHotwordGravityX = 1;
                mHotwordGravityY = i;
            }
            else {

                // Square cases 0 to 8 give X = i % 3 and Y = i / 3; other indices keep the stored
                // values.
                switch (i) {
                    case 0: // Top Left

                        if (mHotwordGravityX != 0 || mHotwordGravityY != 0) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 0;
                        mHotwordGravityY = 0;
                        break;
                    case 1: // Top Center

                        if (mHotwordGravityX != 1 || mHotwordGravityY != 0) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 1;
                        mHotwordGravityY = 0;
                        break;
                    case 2: // Top Right

                        if (mHotwordGravityX != 2 || mHotwordGravityY != 0) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 2;
                        mHotwordGravityY = 0;
                        break;
                    case 3: // Middle Left

                        if (mHotwordGravityX != 0 || mHotwordGravityY != 1) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 0;
                        mHotwordGravityY = 1;
                        break;
                    case 4: // Middle Center

                        if (mHotwordGravityX != 1 || mHotwordGravityY != 1) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 1;
                        mHotwordGravityY = 1;
                        break;
                    case 5: // Middle Right

                        if (mHotwordGravityX != 2 || mHotwordGravityY != 1) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 2;
                        mHotwordGravityY = 1;
                        break;
                    case 6: // Bottom Left

                        if (mHotwordGravityX != 0 || mHotwordGravityY != 2) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 0;
                        mHotwordGravityY = 2;
                        break;
                    case 7: // Bottom Center

                        if (mHotwordGravityX != 1 || mHotwordGravityY != 2) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 1;
                        mHotwordGravityY = 2;
                        break;
                    case 8: // Bottom Right

                        if (mHotwordGravityX != 2 || mHotwordGravityY != 2) {
                            triggerChanged();
                        }

                        mHotwordGravityX = 2;
                        mHotwordGravityY = 2;
                        break;
                }
            }

            // Converts the hotword gravity to offsets in the same way as the icon listener.
            int tempX = 0;
            int tempY = 0;
            boolean tempAlignRight = false;

            // Set the horizontal placement of the hotword
            if (mHotwordGravityX == 0)
                tempX = 20;
            else if (mHotwordGravityX == 1)
                tempX = -1;
            else if (mHotwordGravityX == 2) {
                // Right gravity aligns the label from the right edge with a 16 offset.
                tempX = 16;
                tempAlignRight = true;
            }

            // Set the vertical placement of the hotword
            if(isCircular) {
                // Round Y offsets are 29, 96 and 134; e.g. round index 2 gives X 1 and Y 2, so
                // tempX -1 (center) and tempY 134.
                if (mHotwordGravityY == 0)
                    tempY = 29;
                else if (mHotwordGravityY == 1)
                    tempY = 96;
                else if (mHotwordGravityY == 2)
                    tempY = 134;
            }
            else {
                // Square Y offsets are 34, 84 and 116.
                if (mHotwordGravityY == 0)
                    tempY = 34;
                else if (mHotwordGravityY == 1)
                    tempY = 84;
                else if (mHotwordGravityY == 2)
                    tempY = 116;
            }

            // Moves mHotword, not mIcons, but passes the unread flag as the icon listener does.
            SetupHelper.setPosition(mHotword, tempX, tempY, 16, tempAlignRight, mWatchFaceView, mContext, mDisplayUnreadCount,isCircular);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) { }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a screen event on every resume, not only the first.
        AnalyticsHelper2.getInstance(mContext).trackEvent(null, "Individual WatchFace Settings", null, null);
    }

    // Called when the finish button is pressed in the onboarding process
    public void finishOnboarding(View v) {
        // Shares the save-and-close path with the back button, so both write the settings file and
        // return RESULT_OK.
        onBackPressed();
    }


    /**
     * Inner (non-static) class so getItem can reach the activity's listeners and flags.
     */
    class SettingsAdapter extends FragmentPagerAdapter {
        private static final String LOGTAG = "Settings Adapter";

        public SettingsAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds the fragment for one page index, pairing a layout with the listener that handles
         * its selections.
         */
        @Override
        public Fragment getItem(int number) {

            // Logs each creation; with the offscreen limit of 7 this happens for every page when
            // the pager is set up.
            Log.d("getItem()", "Retunred " + number);
            InflatedLayoutFragment fragment;

            switch (number) {
                case PAGE_CARD_HEIGHT:
                    mLog.v(LOGTAG, "Displayed PAGE_WELCOME");
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_api_card_height, mCardSizeListener);
                    break;
                case PAGE_CARD_AMBIENT:
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_api_card_ambient, mAmbientListener);
                    break;
                case PAGE_CARDS_OPACITY:
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_api_card_transparency, mTransparencyListener);
                    break;
                case PAGE_CARD_BACKGROUND:
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_api_card_notification_backgrounds, mBackGroundDisplay);
                    break;
                case PAGE_UNREAD_INDICATOR:
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_api_card_unread_icon, mUnreadIcon);
                    break;
                case PAGE_ICON_POSITIONS:
                    // The layout is chosen from isCircular and mDisplaysBigCards at the moment the
                    // fragment is built, so a later card size change does not swap an already
                    // built page.
                    fragment = isCircular ?
                            InflatedLayoutFragment.newInstance(R.layout.fragment_api_gravity_icons_round, mIconGravity) :
                            (mDisplaysBigCards ? InflatedLayoutFragment.newInstance(R.layout.fragment_api_gravity_icons_large_cards, mIconGravity) :
                                    InflatedLayoutFragment.newInstance(R.layout.fragment_api_gravity_icons, mIconGravity)
                            );
                    break;
                case PAGE_HOTWORD_POSITIONS:
                    fragment = (isCircular) ?
                            InflatedLayoutFragment.newInstance(R.layout.fragment_api_gravity_hotword_round, mHotwordGravity) :
                            InflatedLayoutFragment.newInstance(R.layout.fragment_api_gravity_hotword, mHotwordGravity);
                    break;
                case PAGE_THATS_IT:
                    // The last page has no listener; its finish action goes through
                    // finishOnboarding.
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_api_thats_it);
                    break;
                default:
                    // Only reached for positions outside 0 to 7, which getCount rules out.
                    fragment = InflatedLayoutFragment.newInstance(R.layout.fragment_onboarding_welcome);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Eight pages, indexes 0 to 7.
            return PAGE_MAX;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing fragment as removed when
            // notifyDataSetChanged is called, so pages would be rebuilt through getItem.
            return POSITION_NONE;
        }
    }
}
