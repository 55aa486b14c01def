package com.ralvevan.facerrel.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.ralvevan.facerrel.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppVersionInfo;
import unnamed.CrashReporter;
import unnamed.ExpandAnimation;
import unnamed.PlatformDetector;
import unnamed.SystemPropertyReader;
import unnamed.TaskExecutors;

/*
 * This class is used for a RateFacer flow.
 */
public class RateFacerView extends FrameLayout {
    //Constants
    private static final long FADE_DURATION_MILLIS = TimeUnit.MILLISECONDS.toMillis(700);

    //Fields
    private Context context;
    private ViewFlipper flipper;
    private boolean shouldShow = false;
    private int targetHeight;
    private boolean dismissed = false;
    private BroadcastReceiver closeReceiver;

    //Constructors
    public RateFacerView(Context context) {
        super(context);
        initView(context);
    }
    public RateFacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    //Sets up the view.
    private void initView(Context context) {
        inflate(context, R.layout.rate_facer_view, this);

        this.context = context;
        setVisibility(View.GONE);

        setupViewFlipper(context);
        attachLayoutListener();
    }

    private void setupViewFlipper(Context context) {
        flipper = (ViewFlipper) findViewById(R.id.flipper);
        flipper.setInAnimation(context, R.anim.slide_from_right);
        flipper.setOutAnimation(context, R.anim.slide_to_left);

        //Attach listeners to the pages in the Flipper.
        for (int i=0; i<flipper.getChildCount(); i++) {
            View child = flipper.getChildAt(i);
            if (child instanceof RateFacerChildView) {
                ((RateFacerChildView) child).setOnActionListener(new ActionHandler(RateFacerChildView.UiState.values()[i]));
            }
        }
    }

    private void attachLayoutListener() {
        flipper.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (shouldShow) {
                        //Fire an animation once the view is in the proper state.
                        if (flipper.getHeight() > 0) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scheduleExpand(flipper.getHeight());
                        } else {
                            //Switch the visibility to "INVISIBLE" temporarily until its properly laid
                            //out, so that it may be animated in.
                            setVisibility(INVISIBLE);
                        }
                    } else {
                        //We don't have pending animations, so remove the layout
                        //listener for performance optimization.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        setVisibility(View.GONE);
                    }
                }
            });
    }

    private void scheduleExpand(int targetHeight) {
        this.targetHeight = targetHeight;

        //Make sure that the view is hidden immediately.
        setVisibility(View.GONE);

        //Expand the view when the expand action is broadcast.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    context.unregisterReceiver(this);
                } catch (IllegalArgumentException e) {
                    Log.w(RateFacerView.class.getSimpleName(), "Exception when unregistering receiver: " + e);
                }
                expandFrom(RateFacerView.this.targetHeight);
            }
        }, new IntentFilter("actionStartExpand"));

        //Close the view when dismissal is broadcast.
        registerCloseReceiver();

        //Perform the delayed expand.
        new DelayedExpandTask().executeOnExecutor(TaskExecutors.getBackgroundExecutor(), new Long[]{200L});
    }

    private void registerCloseReceiver() {
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterCloseReceiver();
                closeReceiver = null;

                //Dismiss only if we haven't already been directly dismissed.
                if (!dismissed) {
                    dismiss();
                }
            }
        };
        context.registerReceiver(closeReceiver, new IntentFilter("actionClose"));
    }

    private void unregisterCloseReceiver() {
        if (closeReceiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(RateFacerView.class.getSimpleName(), "Exception when unregistering receiver: " + e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (closeReceiver != null) {
            context.registerReceiver(closeReceiver, new IntentFilter("actionClose"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterCloseReceiver();
        super.onDetachedFromWindow();
    }

    /*
     * Public Methods:
     */

    /*
    * This method checks whether the rate dialog may appear and remembers the answer.
    */
    public void setHasToAppear() {
        //If possible, appear at the layout listener.
        if (shouldShowRateDialog()) {
            shouldShow = true;
        }
    }

    /*
     * Non-Public Methods:
     */

    /*
     * This method checks SharedPreferences to determine if it would be appropriate to display the
     * rate dialog.
     *
     * It should be displayed once the session count is above three, if the app hasn't crashed
     * and if the user hasn't already seen it.
     */
    private boolean shouldShowRateDialog() {
        //Analyze some shared preference conditions.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hasCrashed = preferences.getBoolean("pref_has_crashed", false);
        boolean rateDisplayed = preferences.getBoolean("rateAlreadyDisplayed", false);
        int sessionCount = preferences.getInt("sessionCount", 0);

        return !hasCrashed && sessionCount > 3 && !rateDisplayed;
    }

    /*
     * This method animates the view in and shows the first page when done.
     */
    private void expandFrom(int targetHeight) {
        ExpandAnimation balloonExpandAnimation = new ExpandAnimation(this, targetHeight, 0);
        balloonExpandAnimation.setDuration(FADE_DURATION_MILLIS);
        balloonExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        balloonExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showChildAt(RateFacerChildView.UiState.INITIAL_STATE.ordinal());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty
            }
        });
        startAnimation(balloonExpandAnimation);
    }

    /*
    * This method animates the view out and then hides it.
    */
    private void dismiss() {
    /*
     * Don't show the rate dialog again.
     */
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean("rateAlreadyDisplayed", true).apply();
        unregisterCloseReceiver();
        closeReceiver = null;

        //Animate out the view.
        ExpandAnimation balloonExpandAnimation = new ExpandAnimation(this, 0, targetHeight);
        balloonExpandAnimation.setDuration(FADE_DURATION_MILLIS);
        balloonExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        balloonExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //empty
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty
            }
        });
        clearAnimation();
        startAnimation(balloonExpandAnimation);

        //We've been dismissed.
        dismissed = true;
    }

    private void showChildAt(int childIndex) {
        View child = flipper.getChildAt(childIndex);
        if (child instanceof RateFacerChildView) {
            ((RateFacerChildView) child).show();
        }
    }

    /*
     * Internal Classes:
     */

    class ActionHandler implements RateFacerChildView.ActionListener {
        RateFacerChildView.UiState state;

        public ActionHandler(RateFacerChildView.UiState initialState) {
            state = initialState;
        }

        @Override
        public void onPositiveClick() {
            switch (state) {
                case INITIAL_STATE:
                    //Show the happy path.
                    flipper.setDisplayedChild(RateFacerChildView.UiState.STATE_POSITIVE.ordinal());
                    showChildAt(RateFacerChildView.UiState.STATE_POSITIVE.ordinal());

                    //Track the "Yes" answer on the first page.
                    AnalyticsTracker.getInstance(context).track("Feedback - Love Facer - Yes", (JSONObject) null);
                    break;
                case STATE_NEGATIVE:
                    //Ask for feedback.
                    sendFeedbackEmail();

                    //Track the "Yes" answer on the feedback page.
                    AnalyticsTracker.getInstance(context).track("Feedback - Will Comment - Yes", (JSONObject) null);
                    dismiss();
                    break;
                case STATE_POSITIVE:
                    //Ask for a store rating.
                    if (PlatformDetector.getInstance(context).getPlatform() == PlatformDetector.Platform.TIZEN) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://apps.samsung.com/jupiter/gear/appDetail.as?appId=YOUR_GALAXY_APPS_ID")));
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=YOUR_PLAY_STORE_APP_ID")));
                    }

                    //Track the "Yes" answer on the rating page.
                    AnalyticsTracker.getInstance(context).track("Feedback - Will Rate - Yes", (JSONObject) null);
                    dismiss();
                    break;
            }
        }

        @Override
        public void onNegativeClick() {
            switch (state) {
                case INITIAL_STATE:
                    //Show the unhappy path.
                    flipper.setDisplayedChild(RateFacerChildView.UiState.STATE_NEGATIVE.ordinal());
                    showChildAt(RateFacerChildView.UiState.STATE_NEGATIVE.ordinal());

                    //Track the "No" answer on the first page.
                    AnalyticsTracker.getInstance(context).track("Feedback - Love Facer - No", (JSONObject) null);
                    break;
                case STATE_NEGATIVE:
                    //Do nothing and dismiss.
                    dismiss();

                    //Track the "No" answer on the feedback page.
                    AnalyticsTracker.getInstance(context).track("Feedback - Will Comment - No", (JSONObject) null);
                    break;
                case STATE_POSITIVE:
                    //Dismiss.
                    dismiss();

                    //Track the "No" answer on the rating page.
                    AnalyticsTracker.getInstance(context).track("Feedback - Will Rate - No", (JSONObject) null);
                    break;
            }
        }

        private void sendFeedbackEmail() {
            //Build a list of systems/environment variables for help debugging
            String body = "--------\n" +
                    "Do not delete! This data is important for our team to assist you:\n" +
                    "User ID: " + AnalyticsTracker.getInstance(getContext()).getDistinctId() + "\n" +
                    "Phone: " + SystemPropertyReader.get("ro.product.manufacturer", "---") + " " + SystemPropertyReader.get("ro.product.model", "---") + " \n" +
                    "App Version: " + AppVersionInfo.getVersion(getContext()) + " \n" +
                    "Android Version: " + SystemPropertyReader.get("ro.build.version.release", "---") + " \n" +
                    "--------";

            //Prepare the intent and launch.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "help@support.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Facer for Android Wear Issue");
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
        }

        @Override
        public void onCloseClick() {
            dismiss();
        }
    }

    class DelayedExpandTask extends AsyncTask {
        //Parameters
        private final long delayMillis = 500L;

        @Override
        protected Object doInBackground(Object[] params) {
            return sleepDelay((Long[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            sendExpandBroadcast((Void) o);
        }

        protected Void sleepDelay(Long... millis) {
            try {
                if (millis != null && millis.length > 0) {
                    Thread.sleep(millis[0]);
                } else {
                    Thread.sleep(delayMillis);
                }
            } catch (InterruptedException e) {
                CrashReporter.logException(e);
            }
            return null;
        }

        protected void sendExpandBroadcast(Void result) {
            Intent intent = new Intent("actionStartExpand");
            context.sendBroadcast(intent);
        }
    }
}
