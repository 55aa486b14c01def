package com.ralvevan.facerrel.ui.views.popupcards;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.ralvevan.facerrel.R;

import java.util.concurrent.TimeUnit;

import unnamed.AnalyticsTracker;
import unnamed.AppVersionUtils;
import unnamed.ContextColorUtils;
import unnamed.RemoteConfig;
import unnamed.StringBuilderUtils;
import unnamed.SystemPropertyUtils;
import unnamed.WatchPlatform;

/**
 * A {@link LinearLayout} that defines all of the sub-views and sub-animations used within the
 * RateFacer popup view.
 */
public class RateFacerChildView extends LinearLayout {

    static {
        TimeUnit.MILLISECONDS.convert(12L, TimeUnit.SECONDS);
    }

    /**
     * A {@link Context} for operations that require it.
     */
    public Context context;

    // ***** CHANGING UI ELEMENTS *****

    /**
     * The {@link ViewState} that this view is currently in.
     */
    public ViewState state;

    /**
     * A {@link ImageView} to be updated based on the current {@link ViewState}.
     */
    public ImageView imageView;

    /**
     * A {@link TextView} to be updated based on the current {@link ViewState}.
     */
    public TextView titleView;

    /**
     * An {@link AppCompatButton} to be updated based on the current {@link ViewState}.
     */
    public AppCompatButton postiveButton;

    /**
     * An {@link AppCompatButton} to be updated based on the current {@link ViewState}.
     */
    public AppCompatButton negativeButton;

    /**
     * An {@link android.view.animation.Animation} run on {@link #imageView} to demonstrate the
     * change between states.
     */
    public AnimationSet animationSet;

    /**
     * An {@link OnActionListener} that listens to user events in this view, and responds based on
     * the {@link ViewState} or button event it monitors.
     */
    public OnActionListener actionListener;

    /**
     * Public constructor: Creates the view in the {@link ViewState#INITIAL_STATE}.
     *
     * @param context A {@link Context} for operations that require one.
     */
    public RateFacerChildView(Context context) {
        super(context);

        // Initialize child views
        setupViews(context, ViewState.INITIAL_STATE);
    }

    /**
     * Public constructor: Creates the view in the state given by the provided attributes.
     *
     * @param context A {@link Context} for operations that require one.
     * @param attrs   An {@link AttributeSet} holding the initial view-state.
     */
    public RateFacerChildView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Retrieve the view-state from the provided attribute-set
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RateFacerChildView, 0, 0);
        try {
            // The first styleable attribute is used as a ViewState ordinal, so it must be 0, 1 or
            // 2; any other value throws ArrayIndexOutOfBoundsException. A missing attribute gives
            // 0, the initial state.
            state = ViewState.values()[typedArray.getInt(0, 0)];
        } finally {
            typedArray.recycle();
        }
        if (state == null) {
            // Use initial state by default
            state = ViewState.INITIAL_STATE;
        }

        // Initialize child views
        setupViews(context, state);
    }

    /**
     * Updates the text and background image displayed in this view based on the current
     * {@link ViewState}.
     *
     * @param state The {@link ViewState} to display.
     */
    private void setUIState(ViewState state) {
        // Reads context and the found views, so it must run after setupViews has assigned them. An
        // unmatched state leaves all texts empty and shows the placeholder image.
        String title = "";
        String positiveButtonText = "";
        String negativeButtonText = "";
        int imageResourceId;

        switch (state) {
            case STATE_POSITIVE:
                title = context.getString(R.string.string_popup_rate_facer_state_positive_text);
                positiveButtonText = context.getString(R.string.string_yes_button_text);
                negativeButtonText = context.getString(R.string.string_no_button_text);
                imageResourceId = R.drawable.india_watch;
                break;
            case STATE_NEGATIVE:
                title = context.getString(R.string.string_popup_rate_facer_state_negative_text);
                positiveButtonText = context.getString(R.string.string_yes_button_text);
                negativeButtonText = context.getString(R.string.string_no_button_text);
                imageResourceId = R.drawable.ic_popup_negative_state;
                break;
            case INITIAL_STATE:
                title = context.getString(R.string.string_popup_rate_facer_initial_state_text);
                positiveButtonText = context.getString(R.string.string_yes_button_text);
                negativeButtonText = context.getString(R.string.string_no_button_text);
                imageResourceId = R.drawable.ic_popup_default_state;
                // The initial state starts with the image hidden. RateFacerView.expandChild makes
                // it visible again before animating it.
                imageView.setVisibility(View.INVISIBLE);
                break;
            default:
                imageResourceId = R.drawable.placeholder_image;
                positiveButtonText = "";
                negativeButtonText = "";
                break;
        }

        // Update the texts
        this.titleView.setText(title);
        this.postiveButton.setText(positiveButtonText);
        this.negativeButton.setText(negativeButtonText);

        // Update background image resource
        this.imageView.setImageResource(imageResourceId);

    }

    /**
     * Method used by the various constructors to set up this view for operation.
     *
     * @param context A {@link Context} for operations that require one.
     * @param state   A {@link ViewState} to be used as the initial state of this view.
     */
    public final void setupViews(final Context context, final ViewState state) {
        // Context and inflation come first because setUIState reads this.context and the views
        // found below.
        this.context = context;
        inflate(context, R.layout.view_child_rate_facer, this);

        // Initialize views and listeners
        imageView = (ImageView) findViewById(R.id.image_background);
        titleView = (TextView) findViewById(R.id.text_fragment_facer_for_text);
        postiveButton = (AppCompatButton) findViewById(R.id.button_positive);
        negativeButton = (AppCompatButton) findViewById(R.id.button_negative);
        // Each listener fixes its ButtonType at creation. The card state it acts on comes from the
        // action listener attached later.
        postiveButton.setOnClickListener(new ActionClickListener(ButtonType.POSITIVE));
        negativeButton.setOnClickListener(new ActionClickListener(ButtonType.NEGATIVE));

        // Set the positive button's style
        int[][] states;
        int[] colors;
        // A state spec of {0} matches every drawable state, so the button keeps one tint whether
        // pressed, focused or disabled.
        states = new int[][]{
                new int[]{0}
        };
        colors = new int[]{
                ContextColorUtils.Resolver.getColor(context, R.color.com_facebook_blue),
        };
        postiveButton.setSupportBackgroundTintList(new ColorStateList(states, colors));

        // Set the negative button's style
        states = new int[][]{new int[]{0}};
        colors = new int[]{ContextColorUtils.Resolver.getColor(context, R.color.light_grey)};
        negativeButton.setSupportBackgroundTintList(new ColorStateList(states, colors));

        // Update UI state
        setUIState(state);

        // Create the animation set
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        scaleAnimation.setDuration(800);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
    }

    /**
     * Assign a {@link OnActionListener} to this view used to monitor and manage user interactions
     * with the UI controls.
     *
     * @param listener An {@link OnActionListener} instance.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * An enumeration of the possible 'states' that this view can display.
     */
    public enum ViewState {
        /**
         * Ordinals are load-bearing: they index the styleable attribute, the ViewFlipper children
         * and the per-child listener states. Reordering the constants changes which child each
         * state maps to.
         */
        INITIAL_STATE,
        STATE_POSITIVE,
        STATE_NEGATIVE
    }

    /**
     * An enumeration of the possible 'buttons' that this view can display.
     */
    public enum ButtonType {
        POSITIVE,
        NEGATIVE,
        CLOSE
    }

    /**
     * An interface for listeners of user interactions with this view's various UI controls.
     */
    public interface OnActionListener {
    }

    /**
     * An {@link android.view.View.OnClickListener} that triggers listener events based on button
     * interactions.
     */
    public class ActionClickListener implements OnClickListener {
        /**
         * Reference to the button type that this listener was assigned to.
         */
        public ButtonType buttonType;

        public ActionClickListener(ButtonType buttonType) {
            this.buttonType = buttonType;
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until a listener is attached. The casts below accept only
            // RateFacerView.ChildActionListener; any other OnActionListener throws
            // ClassCastException.
            if (actionListener != null) {
                // Handle specific button-click events
                switch (this.buttonType) {
                    case POSITIVE: {
                        RateFacerView.ChildActionListener listener = (RateFacerView.ChildActionListener) actionListener;
                        RateFacerView rateView = listener.getRateFacerView();
                        // Branches on the state this child's listener was created with (its
                        // flipper position), not on this view's state field.
                        switch (listener.state) {
                            case INITIAL_STATE: {
                                ViewState nextState = ViewState.STATE_POSITIVE;
                                // The ordinal doubles as the flipper index, so the flipper's
                                // children must appear in ViewState order.
                                rateView.flipper.setDisplayedChild(nextState.ordinal());
                                RateFacerView.expandChild(rateView, nextState.ordinal());
                                AnalyticsTracker.getInstance(rateView.context).trackEvent("Feedback - Love Facer - Yes", null);
                                break;
                            }
                            case STATE_POSITIVE:
                                // Open the rating page of the current watch platform
                                if (WatchPlatform.getInstance(rateView.context).getType() == WatchPlatform.Type.TIZEN) {
                                    // The rating URL comes from remote config, chosen by watch
                                    // platform. dismiss then animates the popup out and stores the
                                    // already-displayed flag.
                                    rateView.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(RemoteConfig.getInstance().getString("tizen_rating_url"))));
                                } else {
                                    rateView.context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(RemoteConfig.getInstance().getString("wearos_rating_url"))));
                                }
                                AnalyticsTracker.getInstance(rateView.context).trackEvent("Feedback - Will Rate - Yes", null);
                                RateFacerView.dismiss(rateView);
                                break;
                            case STATE_NEGATIVE: {
                                // Compose a feedback e-mail with device information
                                String body = StringBuilderUtils.builderOf("--------\nDo not delete! This data is important for our team to assist you:\nPhone: ")
                                        .append(SystemPropertyUtils.get("ro.product.manufacturer", "---")).append(" ")
                                        .append(SystemPropertyUtils.get("ro.product.model", "---")).append(" \nApp Version: ")
                                        .append(AppVersionUtils.getVersionName(rateView.getContext())).append(" \nAndroid Version: ")
                                        .append(SystemPropertyUtils.get("ro.build.version.release", "---")).append(" \n--------")
                                        .toString();
                                // The body carries manufacturer, model, app version and OS
                                // release, with each system property falling back to "---". SENDTO
                                // with a mailto URI offers only apps that handle mail.
                                Intent intent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.fromParts("mailto", "support@mail.example", null));
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Facer Issue");
                                intent.putExtra(Intent.EXTRA_SUBJECT, "Facer Issue");
                                intent.putExtra(Intent.EXTRA_TEXT, body);
                                rateView.context.startActivity(Intent.createChooser(intent, "Send Feedback"));
                                AnalyticsTracker.getInstance(rateView.context).trackEvent("Feedback - Will Comment - Yes", null);
                                RateFacerView.dismiss(rateView);
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case NEGATIVE: {
                        RateFacerView.ChildActionListener listener = (RateFacerView.ChildActionListener) actionListener;
                        RateFacerView rateView = listener.getRateFacerView();
                        switch (listener.state) {
                            case INITIAL_STATE: {
                                ViewState nextState = ViewState.STATE_NEGATIVE;
                                rateView.flipper.setDisplayedChild(nextState.ordinal());
                                RateFacerView.expandChild(rateView, nextState.ordinal());
                                AnalyticsTracker.getInstance(rateView.context).trackEvent("Feedback - Love Facer - No", null);
                                break;
                            }
                            case STATE_POSITIVE:
                                // Declining at either follow-up step still goes through dismiss,
                                // so the already-displayed flag is written for every ending
                                // choice.
                                RateFacerView.dismiss(rateView);
                                AnalyticsTracker.getInstance(rateView.context).trackEvent("Feedback - Will Rate - No", null);
                                break;
                            case STATE_NEGATIVE:
                                RateFacerView.dismiss(rateView);
                                AnalyticsTracker.getInstance(rateView.context).trackEvent("Feedback - Will Comment - No", null);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case CLOSE:
                        RateFacerView.dismiss(((RateFacerView.ChildActionListener) actionListener).getRateFacerView());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
