package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.analytics.AnalyticsEventBuilder;
import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.file.FilesystemManager;
import com.ralvevan.facerrel.lib.model.Watchface;
import com.ralvevan.facerrel.lib.model.watchface.operation.DeleteWatchfaceFromCacheOperation;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState;
import com.ralvevan.facerrel.lib.sync.operations.task.OperationTask;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController;
import com.ralvevan.facerrel.lib.sync.surpriseme.WatchfaceInfo;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseRecyclerTargetView;
import com.ralvevan.facerrel.lib.ui.slipstream.view.BaseTargetView;
import com.ralvevan.facerrel.lib.ui.view.WatchfaceSliderLayout;
import com.ralvevan.facerrel.lib.utils.ToastIndexer;
import com.ralvevan.facerrel.lib.utils.async.Executors;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;
import com.ralvevan.facerrel.ui.activity.ComplicationSelectorActivity;
import com.ralvevan.facerrel.ui.activity.ThemeColorSelectorActivity;
import com.ralvevan.facerrel.ui.activity.WatchfaceSettingsActivity;
import com.ralvevan.facerrel.ui.adapter.WatchfaceSelectorRecyclerAdapter;
import com.ralvevan.facerrel.ui.dailymix.SurpriseMeSliderView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Target view responsible for encapsulating the Watchface Slider.
 */

@SuppressWarnings("deprecation")
public class WatchfaceSelectorSliderTargetView extends BaseTargetView<List<Watchface>>
        implements ViewPagerEx.OnPageChangeListener, SurpriseMeController.ConsumeTokenListener,
        SurpriseMeController.RefreshListener, SurpriseMeSliderView.LoadListener {

    /** Member variables. **/

    // Member variables related to the slider layout containing watchfaces:
    private WatchfaceSliderLayout sliderLayout;

    // Member variables related to the "edit" and "set" panels:
    private View buttonPanelView, setPanelView, editThemeView, editComplicationsView;

    // Member variables related to the deletion of Watchfaces:
    private long pressStartTime = 0;
    private static final long LONG_PRESS_INTERVAL = 300;
    private WatchfaceDeleteOverlayView deleteOverlay;

    // Member variables related to the "Surprise Me" functionality:
    private View surpriseMePanel;
    private View surpriseMeButtonView;
    private View surpriseMeEmptyView;


    // Member variable for the watchface state text:
    private TextView stateText;

    // Toast for the watchface name:
    private int lastToastIndex = -1;

    // Member variable for the main watchface frame:
    private View mainFrame;

    private ImageView backgroundRing;

    /** Constructors. **/

    public WatchfaceSelectorSliderTargetView(Context context) {
        super(context);
    }

    public WatchfaceSelectorSliderTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchfaceSelectorSliderTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** UI initialization helpers. **/

    @Override
    protected synchronized View initialize(Context context) {
        View v = super.initialize(context);

        // Extract main frame:
        mainFrame = v.findViewById(getMainFrameID());

        // Extract theme button:
        editThemeView = v.findViewById(getEditThemeButtonID());
        if (editThemeView != null && editThemeView instanceof Button) {

            // Set theme editing listener if a theme editing button is available:
            editThemeView.setOnClickListener(new OnEditThemeClickedListener());

        }

        //Extract complications button
        editComplicationsView = v.findViewById(getEditComplicationsButtonID());
        if (editComplicationsView != null && editComplicationsView instanceof Button) {

            // Set edit listener if a complications button is available:
            editComplicationsView.setOnClickListener(new OnEditClickedListener());
        }

        // Extract button panel:
        buttonPanelView = v.findViewById(getEditPanelID());

        // Extract "set" panel:
        setPanelView = v.findViewById(getSetPanelID());

        // Extract slider:
        View vSlider = v.findViewById(getSliderLayoutID());
        if (vSlider != null && vSlider instanceof WatchfaceSliderLayout) {
            sliderLayout = (WatchfaceSliderLayout) vSlider;
        }

        // Hook up delete view:
        View vDeleteOverlay = findViewById(getDeleteOverlayID());
        if (vDeleteOverlay != null && vDeleteOverlay instanceof WatchfaceDeleteOverlayView) {
            deleteOverlay = (WatchfaceDeleteOverlayView) vDeleteOverlay;
            deleteOverlay.setDeleteAction(new Action() {
                @Override
                public void activate() {
                    onDeleteClicked();
                }
            });
            // The overlay starts not deleteable. Delete is allowed only after updateButtonState
            // has checked the current face.
            deleteOverlay.setDeleteable(false);
        }

        // Hook up Surprise Me panel:
        surpriseMePanel = v.findViewById(getSurpriseMePanelID());

        // Hook up Surprise Me button:
        surpriseMeButtonView = v.findViewById(getSurpriseMeButtonID());
        if (surpriseMeButtonView != null) {
            surpriseMeButtonView.setOnClickListener(new OnSurpriseMeClickedListener());
        }

        // Hook up Surprise Me empty view:
        surpriseMeEmptyView = v.findViewById(getSurpriseMeEmptyID());

        // Extract state text view:
        View vStateText = findViewById(getWatchfaceStateTextID());
        if (vStateText != null && vStateText instanceof TextView) {
            stateText = (TextView) vStateText;
        }

        // Extract next and prev indicators:
        View vNextIndicator = v.findViewById(getNextIndicatorID());
        if (vNextIndicator != null && vNextIndicator instanceof ImageView) {
            nextWatchfaceIndicatorView = (ImageView) vNextIndicator;
            // A do-nothing click listener still makes the indicator clickable, so taps on it are
            // consumed here rather than passing to the views underneath.
            nextWatchfaceIndicatorView.setOnClickListener(bogusOnClickListener);
        }

        View vPrevIndicator = v.findViewById(getPrevIndicatorID());
        if (vPrevIndicator != null && vPrevIndicator instanceof ImageView) {
            prevWatchfaceIndicatorView = (ImageView) vPrevIndicator;
            prevWatchfaceIndicatorView.setOnClickListener(bogusOnClickListener);
        }

        // Extract background ring:
        View vRing = v.findViewById(getBackgroundRingID());
        if (vRing != null && vRing instanceof ImageView) {
            backgroundRing = (ImageView) vRing;
        }

        // Return viewable:
        return v;
    }

    /** Touch handling. **/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from an intercept takes over the gesture, and the children get a cancel
        // instead of the release. Only a long-press release is claimed here; every other event
        // goes to the superclass.
        boolean handled = true;

        // Extract event parameters:
        if (ev != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The press start must be recorded on every down event so the next up event
                // measures this press and not an older one.
                startLongPress();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (endLongPress()) {
                    return handled;
                }
            }
        }

        handled = super.onInterceptTouchEvent(ev);
        return handled;
    }

    /**
     * Records the press start for endLongPress. The time is wall-clock milliseconds, so a clock
     * change during a press can distort the measured length.
     */
    private synchronized void startLongPress() {
        pressStartTime = System.currentTimeMillis();
    }

    private synchronized boolean endLongPress() {
        // A press counts as long only when it lasts strictly more than 300 ms. Because
        // pressStartTime starts at 0, a release with no recorded press also counts as long.
        if (System.currentTimeMillis() - pressStartTime > LONG_PRESS_INTERVAL) {
            // Once a press is long, it is consumed and this returns true whatever happens below.
            // That includes when the overlay is missing or already showing.
            if (deleteOverlay != null) {
                if (!(deleteOverlay.getVisibility() == View.VISIBLE)) {
                    // Show overlay:
                    if (getCurrentSliderWatchface() != null) {
                        deleteOverlay.setVisibility(View.VISIBLE);
                    }

                    // Handle overlay open:
                    Context context = getContext();
                    if (context != null) {
                        // This step only warns with a toast. Whether delete is actually allowed is
                        // set in updateButtonState.
                        onDeleteOverlayOpen(context);

                        // Vibrate:
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrates for 300 ms, the same length as the long-press threshold, to
                        // confirm the gesture.
                        vibrator.vibrate(300);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Performed when the Watchface delete overlay is opened. Here, we should inspect the currently
     * viewed watchface to determine whether it is safe-to-delete, and make an according determination.
     * @param context A Context object to be used when inspecting watchfaces.
     */
    private void onDeleteOverlayOpen(@NonNull Context context) {
        // A null stored ID matches no watchface, so in that case only the default face is blocked.
        StringPreferenceState activeWatchfaceState = new StringPreferenceState(context, "selected_watchface");
        String activeWatchfaceID = activeWatchfaceState.get();

        // Get watchface:
        Watchface currWatchface = getCurrentSliderWatchface();
        if (currWatchface != null) {
            // Check whether this watchface is a default, or currently in use. If so, block deletion:
            App app = App.getInstance();
            String defaultWatchfaceID = context.getString(R.string.default_watchface_id);
            // The default face is checked first. A face that is both default and active therefore
            // shows only the default message.
            if (currWatchface.getID().equals(defaultWatchfaceID)) {
                app.postToast("You cannot delete the default face.", Toast.LENGTH_SHORT);
            } else if (currWatchface.getID().equals(activeWatchfaceID)) {
                app.postToast("You cannot delete the face you are wearing.", Toast.LENGTH_SHORT);
            }
        }
    }

    /** Fulfill superclass obligations for layout ID. **/

    @Override
    protected int getLayoutID() {
        return R.layout.view_watchface_selector_slider_target;
    }

    /** Fulfill superclass obligations for displaying data: **/

    @Override
    public synchronized void bindData(List<Watchface> data) {
        // A null or empty list is ignored entirely. The previous slider contents, listeners and
        // button states stay as they were.
        if (data != null && !data.isEmpty()) {
            // Connect slider layout data if available:
            WatchfaceSliderLayout sliderLayout = getSliderLayout();
            if (sliderLayout != null) {
                // Set data:
                sliderLayout.bindWatchfaces(data);

                // Add listener for page changes:
                sliderLayout.addOnPageChangeListener(WatchfaceSelectorSliderTargetView.this);
            }

            // Set up click listener on the "set" button:
            if (setPanelView != null) {
                setPanelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WatchfaceSliderLayout sliderLayout = getSliderLayout();
                        if (sliderLayout != null) {
                            WatchfaceSelectorRecyclerAdapter.OnWatchfaceClickedListener listener = new WatchfaceSelectorRecyclerAdapter.OnWatchfaceClickedListener();
                            // The watchface is read when the click happens, not when the data is
                            // bound, so the set button always acts on the page in view.
                            listener.onClicked(v, getContext(), sliderLayout.getCurrentWatchface());
                        }
                    }
                });
            }

            // Update the button and state information:
            Context context = getContext();
            if (context != null) {
                // Order matters. The button state, the state text and the indicators all read the
                // slider's current page, which exists only after bindWatchfaces.
                updateButtonState(context);
                updateWatchfaceState(context);
                updateNextWatchfaceIndicators(context);

                // Listen for Surprise Me events:
                SurpriseMeController controller = SurpriseMeController.getInstance(context);
                controller.registerForEvents(this);

                // Check the token state to determine whether the Surprise Me button should be shown:
                updateDailyMixTokenState();
            }
        }
    }

    /** Helpers for determining button state and watchface state. **/

    public void showWatchfaceNameToast(@NonNull Context context) {
        // This will show a watchface name toast.

        // Extract watchface:
        WatchfaceSliderLayout sliderLayout = getSliderLayout();
        if (sliderLayout != null) {
            Watchface watchface = sliderLayout.getCurrentWatchface();
            if (watchface != null) {
                // Get the formatted title for this watchface:
                String title = watchface.getTitle();
                // The default face shows the name from resources in place of its stored title.
                if (watchface.getID().equals(context.getString(R.string.default_watchface_id))) {
                    title = context.getString(R.string.default_watchface_name);
                }

                // Get display metrics:
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The toast sits 20 dp above the bottom. At a density of 2.0 this is 40 px, and
                // the int cast truncates any fraction.
                float yOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);

                // Post the toast:
                if (lastToastIndex > -1) {
                    // The previous name toast is cancelled first, so fast swiping shows only the
                    // newest name.
                    App.getInstance().cancelToast(lastToastIndex);
                }
                lastToastIndex = ToastIndexer.getNextID();

                App.getInstance().postCancelableToast(lastToastIndex, title,
                        Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, (int) yOffset,
                        TimeUnit.MILLISECONDS.toMillis(1000));
            }
        }
    }

    public void updateButtonState(@NonNull Context context) {
        // This updates the state of the buttons at the bottom of the screen, to ensure they are
        // appropriate for the currently-viewed watchface.

        // Extract watchface:
        WatchfaceSliderLayout sliderLayout = getSliderLayout();
        if (sliderLayout != null) {
            Watchface watchface = sliderLayout.getCurrentWatchface();
            if (watchface != null) {
                // Check whether a theme is available:
                boolean themeAvailable = isThemeAvailable();

                isComplicationAvailable();

                // Check whether this watchface is the one that's actually being worn now:
                boolean isNotSelected = false;
                StringPreferenceState activeWatchfaceState = new StringPreferenceState(context, "selected_watchface");
                String activeWatchfaceID = activeWatchfaceState.get();
                // A null active ID counts as "not selected". Every face is then treated as not
                // worn, and the set panel is shown.
                if (activeWatchfaceID == null || !activeWatchfaceID.equals(watchface.getID())) {
                    isNotSelected = true;

                    // Ensure that the ability to delete is enabled:
                    if (deleteOverlay != null) {
                        // The true set here is always overwritten below. The final rule is that a
                        // face is deleteable only when it is neither the default face nor the worn
                        // face.
                        deleteOverlay.setDeleteable(true);
                    }
                }

                // Get watchface:
                Watchface currWatchface = getCurrentSliderWatchface();
                if (currWatchface != null) {
                    // Check whether this watchface is a default, or currently in use. If so, block deletion:
                    if (deleteOverlay != null) {
                        String defaultWatchfaceID = context.getString(R.string.default_watchface_id);
                        // For example, if the default ID is "a", the worn ID is "b" and the
                        // current face is "c", the face is deleteable. For "a" or "b" it is not.
                        deleteOverlay.setDeleteable(!currWatchface.getID().equals(defaultWatchfaceID)
                                && !currWatchface.getID().equals(activeWatchfaceID));
                    }
                }

                // Start by showing the edit panel elements:
                if (editThemeView != null) {
                    editThemeView.setEnabled(themeAvailable);
                    // The worn face shows the edit buttons. Any other face hides them and shows
                    // the set panel instead; the two panels are always opposites.
                    editThemeView.setVisibility(isNotSelected ? View.GONE : View.VISIBLE);
                }

                if (editComplicationsView != null){
                    // The complications button is always enabled whenever a watchface is showing.
                    // Only the theme button depends on availability.
                    editComplicationsView.setEnabled(true);
                    editComplicationsView.setVisibility(isNotSelected ? View.GONE : View.VISIBLE);
                }

                // Show and/or hide button panel elements:
                if (buttonPanelView != null) {
                    buttonPanelView.setVisibility(isNotSelected ? View.INVISIBLE : View.VISIBLE);
                }
                if (setPanelView != null) {
                    setPanelView.setVisibility(isNotSelected ? View.VISIBLE : View.INVISIBLE);
                }

                // Hide the surprise me button:
                if (surpriseMePanel != null) {
                    // Surprise Me is hidden on every real watchface page, including the worn one.
                    surpriseMePanel.setVisibility(View.INVISIBLE);
                }
            } else {
                // Ensure that the ability to delete is disabled:
                if (deleteOverlay != null) {
                    deleteOverlay.setDeleteable(false);
                }

                // Disable and hide button panel elements:
                if (editThemeView != null) {
                    editThemeView.setEnabled(false);
                    editThemeView.setVisibility(View.GONE);
                }

                if (editComplicationsView != null){
                    editComplicationsView.setEnabled(false);
                    editComplicationsView.setVisibility(View.GONE);
                }

                if (buttonPanelView != null) {
                    buttonPanelView.setVisibility(View.INVISIBLE);
                }

                if (setPanelView != null) {
                    setPanelView.setVisibility(View.INVISIBLE);
                }

                // Hide surprise me button:
                if (surpriseMePanel != null) {
                    surpriseMePanel.setVisibility(View.INVISIBLE);
                }

                // Extract the slider view, if applicable:
                BaseSliderView currSlider = sliderLayout.getCurrentSlider();
                if (currSlider != null && currSlider instanceof SurpriseMeSliderView) {
                    if (surpriseMePanel != null) {
                        // Show Surprise Me button:
                        surpriseMePanel.setVisibility(View.VISIBLE);
                    }

                    // Update token state:
                    updateDailyMixTokenState();
                }
            }
        }
    }

    protected boolean isThemeAvailable() {
        RenderEnvironment renderEnvironment = RenderEnvironment.getInstance();
        return (renderEnvironment.getThemeConfiguration() != null);
    }

    protected boolean isComplicationAvailable(){
        RenderEnvironment renderEnvironment = RenderEnvironment.getInstance();
        if (canUseComplications() && renderEnvironment != null){
            ComplicationManager complicationManager = renderEnvironment.getComplicationManager();
            if (complicationManager != null && !complicationManager.isEmpty()){
                return true;
            }
        }
        return false;
    }

    protected boolean canUseComplications(){
        // This is strictly greater than N, so API level N itself cannot use complications. The
        // indicator logic below uses >= N instead.
        return (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N);
    }

    protected void updateWatchfaceState(@NonNull Context context) {
        // This method will update the state of the currently viewed watchface, by inspecting the
        // active watchface at the time that the method is called.

        if (stateText != null) {
            // Get active watchface:
            StringPreferenceState activeWatchfaceState = new StringPreferenceState(context, "selected_watchface");
            String activeWatchface = activeWatchfaceState.get();

            // Get watchface:
            Watchface currWatchface = getCurrentSliderWatchface();
            if (currWatchface != null) {
                // Check whether this is the watchface that's active:
                if (activeWatchface != null && activeWatchface.equals(currWatchface.getID())) {
                    // When the face is the worn one, the position counter is replaced by the
                    // "current" label.
                    stateText.setText(context.getString(R.string.watchface_selector_current));
                } else {
                    String base = context.getString(R.string.watchface_selector_recent);

                    // The position is shown over the count minus one. For example, position 2 with
                    // a count of 5 reads "<recent> 2/4".
                    stateText.setText(base + " " + sliderLayout.getCurrentPosition() + "/" + (sliderLayout.getWatchfaceCount() - 1));
                }

                stateText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                // A null current watchface is taken as the Daily Mix page, which gets its own
                // label and orange color.
                stateText.setText(context.getString(R.string.watchface_selector_dailymix));
                stateText.setTextColor(ContextCompat.getColor(context, R.color.daily_mix_orange));
            }
        }
    }

    /** Helper to show and hide next/prev watchfaces. **/

    protected void updateNextWatchfaceIndicators(@NonNull Context context) {
        // Handle "Next" indicator:
        if (nextWatchfaceIndicatorView != null) {
            Watchface nextWatchface = getNextSliderWatchface();
            // The Daily Mix icon needs API N or later. Context.getColor (API 23) is only reached
            // behind this check.
            if (nextWatchface == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // There is no next watchface, so the Daily Mix follows. Show the
                // Daily Mix icon only if we are actually viewing a watchface:
                Watchface currWatchface = getCurrentSliderWatchface();
                // On the last real face, the next indicator points to the Daily Mix. On the Daily
                // Mix itself, it falls back to the plain arrow.
                if (currWatchface != null) {
                    nextWatchfaceIndicatorView.setImageResource(R.drawable.global_button_dailymixright);
                    nextWatchfaceIndicatorView.setColorFilter(context.getColor(R.color.daily_mix_orange), PorterDuff.Mode.SRC_ATOP);
                } else {
                    nextWatchfaceIndicatorView.setImageResource(R.drawable.global_button_rightarrow);
                    nextWatchfaceIndicatorView.setColorFilter(null);
                    nextWatchfaceIndicatorView.setBackground(null);
                }
            } else {
                // Reset the icon to the usual "next watchface" indicator:
                nextWatchfaceIndicatorView.setImageResource(R.drawable.global_button_rightarrow);
                nextWatchfaceIndicatorView.setColorFilter(null);
                nextWatchfaceIndicatorView.setBackground(null);
            }
        }

        // Handle "Previous" indicator:
        if (prevWatchfaceIndicatorView != null) {
            Watchface previousWatchface = getPreviousSliderWatchface();
            // On the first page on API N or later, the previous indicator always leads to the
            // Daily Mix and is forced visible.
            if (previousWatchface == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // There are no prev faces and we have an active Daily Mix, so allow the user to jump to it:
                prevWatchfaceIndicatorView.setImageResource(R.drawable.global_button_dailymixleft);
                prevWatchfaceIndicatorView.setColorFilter(context.getColor(R.color.daily_mix_orange), PorterDuff.Mode.SRC_ATOP);
                prevWatchfaceIndicatorView.setVisibility(View.VISIBLE);
            } else {
                // Get watchface:
                Watchface currWatchface = getCurrentSliderWatchface();
                // Below API N, the first real face still shows a plain left arrow. The indicator
                // is hidden only when no watchface is current.
                if (currWatchface != null) {
                    prevWatchfaceIndicatorView.setImageResource(R.drawable.global_button_leftarrow);
                    prevWatchfaceIndicatorView.setColorFilter(null);
                    prevWatchfaceIndicatorView.setBackground(null);
                    prevWatchfaceIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    // There are no watchfaces, so don't show the previous indicator:
                    prevWatchfaceIndicatorView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /** Handle Daily Mix refresh. **/

    protected void activateSliderView() {
        Context context = getContext();

        // Determine whether the current view is the Daily Mix, and update its state:
        BaseSliderView sliderView = null;
        SliderLayout slider = getSliderLayout();
        if (slider != null) {
            sliderView = slider.getCurrentSlider();
            // Registration and onShow are repeated each time the Daily Mix page is reached, so
            // that page is refreshed on every visit.
            if (sliderView != null && sliderView instanceof SurpriseMeSliderView) {
                // This is a Daily Mix, so register for its refresh events and update it:
                SurpriseMeSliderView surpriseMeSliderView = (SurpriseMeSliderView) sliderView;
                surpriseMeSliderView.registerForEvents(this);
                surpriseMeSliderView.onShow();

                // Show a border around the view:
                if (mainFrame != null) {
                    mainFrame.setBackgroundResource(R.drawable.dot_bg);
                }

                // Show the orange background ring:
                if (backgroundRing != null && context != null) {
                    backgroundRing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.daily_mix_background_ring_highlighted));
                }

                // Returning early keeps the highlighted frame and ring. Every other page falls
                // through to the reset below.
                return;
            }
        }

        // Remove border by default:
        if (mainFrame != null) {
            // The reset runs on every non-Daily-Mix page, including when no slider layout exists.
            mainFrame.setBackground(null);
        }

        // Remove orange glow:
        if (backgroundRing != null && context != null) {
            backgroundRing.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.daily_mix_background_ring));
        }
    }

    private boolean hasThemeConfiguration(@NonNull Context context, @NonNull String watchfaceID) {
        FilesystemManager fsManager = FilesystemManager.create(context);
        File watchfaceDir = fsManager.getLegacyWatchfaceFile(watchfaceID);
        if (watchfaceDir != null) {
            // A face has a theme configuration only if an "options.json" file exists in its legacy
            // watchface folder.
            File optionsFile = new File(watchfaceDir, "options.json");
            return optionsFile.exists();
        }

        return false;
    }

    /** Surprise Me token listeners. **/

    @Override
    public void onTokenConsumed(WatchfaceInfo watchfaceInfo) {
        // Update the state of the token availability:
        updateDailyMixTokenState();

        // Track the token consumed event:
        Context context = getContext();
        if (context != null && watchfaceInfo != null) {
            // Get the current token count:
            SurpriseMeController controller = SurpriseMeController.getInstance(context);
            // The count is read after consumption, so it is the number of tokens still left.
            int remainingTokens = controller.getTokenCount();

            // Track the token consumed event:
            AnalyticsEventBuilder tokenEvent = new AnalyticsEventBuilder(context, "Daily Mix Token Consumed");
            tokenEvent.setProperty("dailyMixTokensRemaining", Integer.toString(remainingTokens));
            tokenEvent.setProperty("watchfaceId", watchfaceInfo.getID());
            tokenEvent.setProperty("watchfaceTitle", watchfaceInfo.getName());
            tokenEvent.trackEvent();

            // Check whether we have zero tokens left:
            if (remainingTokens <= 0) {
                AnalyticsEventBuilder outOfEvent = new AnalyticsEventBuilder(context, "Daily Mix Tokens Depleted");
                outOfEvent.trackEvent();
            }
        }

    }

    /** Surprise me refresh listeners. **/

    @Override
    public void onRefresh(boolean isRefreshFinished) {
        // Update the state of the token availability:
        updateDailyMixTokenState();
    }

    @Override
    public void onLoadStart() {
        if (surpriseMeButtonView != null) {
            // The Surprise Me button is disabled during a Daily Mix load and re-enabled when it
            // finishes. This blocks repeat requests for the same load.
            surpriseMeButtonView.setEnabled(false);
        }
    }

    @Override
    public void onLoadFinished() {
        if (surpriseMeButtonView != null) {
            surpriseMeButtonView.setEnabled(true);
        }
    }

    /** Surprise Me UI helpers. **/

    protected void updateDailyMixTokenState() {
        // Extract the context:
        Context context = getContext();
        if (context != null) {
            // Extract the number of token available from the Daily Mix controller:
            SurpriseMeController controller = SurpriseMeController.getInstance(context);
            int nTokens = controller.getTokenCount();

            // Show the Surprise Me button only if we have tokens:
            if (surpriseMeButtonView != null) {
                // The button and the empty view are always exact opposites. Zero or negative
                // counts show the empty view.
                surpriseMeButtonView.setVisibility(nTokens > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            // Show the empty state view only if we have no tokens:
            if (surpriseMeEmptyView != null) {
                surpriseMeEmptyView.setVisibility(nTokens > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /** Getters for layout parameters. **/

    protected synchronized WatchfaceSliderLayout getSliderLayout() {
        return sliderLayout;
    }

    protected int getSliderLayoutID() {
        return R.id.watchface_list;
    }

    protected int getMainFrameID() { return R.id.main_frame; }

    protected int getEditThemeButtonID() {
        return R.id.edit_theme_button;
    }

    protected int getEditComplicationsButtonID() {
        return R.id.edit_complications_button;
    }

    protected int getEditPanelID() {
        return R.id.edit_layout;
    }

    protected int getSetPanelID() {
        return R.id.set_layout;
    }

    protected int getDeleteOverlayID() {
        return R.id.delete_overlay;
    }

    protected int getSurpriseMePanelID() {
        return R.id.surprise_me_layout;
    }

    protected int getSurpriseMeButtonID() {
        return R.id.surprise_me_button;
    }

    protected int getSurpriseMeEmptyID() {
        return R.id.surprise_me_empty;
    }

    protected int getWatchfaceStateTextID() {
        return R.id.watchface_state;
    }

    protected int getNextIndicatorID() {
        return R.id.next_indicator;
    }

    protected int getPrevIndicatorID() {
        return R.id.prev_indicator;
    }

    protected int getBackgroundRingID() {
        return R.id.daily_mix_background_ring;
    }

    protected class OnSurpriseMeClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Extract the current slider:
            WatchfaceSliderLayout currLayout = getSliderLayout();
            if (currLayout != null) {
                BaseSliderView currSlider = currLayout.getCurrentSlider();
                if (currSlider != null && currSlider instanceof SurpriseMeSliderView) {
                    // Trigger the next watchface click on the Daily Mix view.
                    ((SurpriseMeSliderView) currSlider).onNextWatchfaceClicked();
                }
            }
        }
    }

    /** Overriding states for ViewPagerEx.OnPageChangeListener. **/

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Update the state of the views:
        Context context = getContext();
        if (context != null) {
            // The order is name toast, buttons, state text, indicators, then Daily Mix activation.
            // All of them read the newly selected page.
            showWatchfaceNameToast(context);
            updateButtonState(context);
            updateWatchfaceState(context);
            updateNextWatchfaceIndicators(context);

            // Ensure the active slider view is refreshed if the Daily Mix is being viewed:
            activateSliderView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Handle onDeleteClicked action. **/

    protected void onDeleteClicked() {
        // This will be called when the user clicks "Delete" in the overlay:
        Watchface watchface = getCurrentSliderWatchface();
        Context context = getContext();
        if (watchface != null) {

            // Create an operation task to delete the watchface:
            OperationTask<String, Boolean> deleteTask = new OperationTask<String, Boolean>(new DeleteWatchfaceFromCacheOperation(context)) {
                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);

                    // Update the file cache if the delete is successful (so that it stays in sync with the filesystem):
                    if (result) {
                        Context context = WatchfaceSelectorSliderTargetView.this.getContext();
                        if (context != null) {
                            // The broadcast carries only the action and no watchface ID.
                            Intent intent = new Intent(FileWatchfaceCache.ACTION_FILE_REMOVED);
                            context.sendBroadcast(intent);
                        }
                    }
                }
            };

            // Run the operation:
            deleteTask.executeOnExecutor(Executors.getSharedPoolExecutor(), watchface.getID());

            // Remove the watchface from the slider:
            WatchfaceSliderLayout sliderLayout = getSliderLayout();
            if (sliderLayout != null) {
                // The face leaves the slider right away, before the delete finishes. It is not put
                // back if the delete fails.
                sliderLayout.removeWatchface(watchface);
            }
        }
    }

    protected Watchface getCurrentSliderWatchface() {
        WatchfaceSliderLayout sliderLayout = getSliderLayout();
        return sliderLayout != null ? sliderLayout.getCurrentWatchface() : null;
    }

    protected Watchface getNextSliderWatchface() {
        WatchfaceSliderLayout sliderLayout = getSliderLayout();
        return sliderLayout != null ? sliderLayout.getNextWatchface() : null;
    }

    protected Watchface getPreviousSliderWatchface() {
        WatchfaceSliderLayout sliderLayout = getSliderLayout();
        return sliderLayout != null ? sliderLayout.getPreviousWatchface() : null;
    }

    protected class OnEditThemeClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Extract watchface from slider layout:
            WatchfaceSliderLayout sliderLayout = getSliderLayout();
            if (sliderLayout != null) {
                // Start theme color selection activity for the current Watchface:
                Context context = getContext();
                Watchface watchface = sliderLayout.getCurrentWatchface();
                if (context != null && watchface != null) {
                    // The log tag is BaseRecyclerTargetView's name, not this class's.
                    Log.d(BaseRecyclerTargetView.class.getSimpleName(), "Edit Theme Clicked for [" + watchface.getID() + " : " + watchface.getTitle() + "]");

                    Intent intent = new Intent(context, ThemeColorSelectorActivity.class);
                    // The extra key "WatchfaceID" must match what ThemeColorSelectorActivity
                    // reads.
                    intent.putExtra("WatchfaceID", watchface.getID());
                    context.startActivity(intent);
                }
            }
        }
    }

    protected class OnEditClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
            Context context = getContext();
            if (context != null) {
                // Start the activity for editing watchfaces:
                Intent intent = new Intent(context, WatchfaceSettingsActivity.class);
                context.startActivity(intent);
            }
        }
    }

    protected class OnEditComplicationsClickedListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
            Context context = getContext();
            if (context != null) {
                //Start complication selection activity
                Intent intent = new Intent(context, ComplicationSelectorActivity.class);
                context.startActivity(intent);
            }
        }
    }

    private final View.OnClickListener bogusOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This space intentionally left blank.
        }
    };

    /** Next watchface indicator. **/

    private ImageView nextWatchfaceIndicatorView;

    /** Prev watchface indicator. **/

    private ImageView prevWatchfaceIndicatorView;

}
