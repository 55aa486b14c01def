/*
 * Renders one page of a rating prompt: a LinearLayout that inflates its layout, fills an icon, a
 * header and two tinted buttons from one of three UiState values, and passes button taps on to an
 * ActionListener. The state is chosen once, by the constructor or by an XML attribute, and setup
 * keeps a fixed order: inflate, bind views, fill texts, build animations. Callers attach a
 * listener with setOnActionListener and call show to play a scale-and-fade entry animation on the
 * icon.
 */
package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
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

import com.ralvevan.facerrel.R;

import java.util.concurrent.TimeUnit;

import unnamed.ColorResources;

/*
 * This class provides interface state logic for a RateFacerView.
 */
public class RateFacerChildView extends LinearLayout {
    //Interfaces
    interface ActionListener {
        void onPositiveClick();
        void onNegativeClick();
        void onCloseClick();
    }
    /**
     * Ordinals 0, 1 and 2 are the integer values that the styleable attribute selects in the
     * two-argument constructor.
     */
    enum UiState { INITIAL_STATE, STATE_POSITIVE, STATE_NEGATIVE };
    /**
     * Each constant picks which ActionListener callback a ButtonClickListener calls.
     */
    enum ButtonType { POSITIVE, NEGATIVE, CLOSE };

    //Constants
    private static final long TIMEOUT_MILLIS = TimeUnit.MILLISECONDS.convert(12, TimeUnit.SECONDS);

    //Fields
    private Context appContext;
    /**
     * Set only by the constructors; setUIState fills the views but leaves this field unchanged,
     * and playEntryAnimation reads it.
     */
    private UiState uiState;
    /**
     * Null until setOnActionListener is called, so taps made before then are ignored.
     */
    private ActionListener actionListener;

    //Views
    private ImageView iconView;
    private TextView headerText;
    private AppCompatButton positiveButton;
    private AppCompatButton negativeButton;

    //Animations
    private AnimationSet entryAnimation;

    //Constructors
    public RateFacerChildView(Context context) {
        super(context);
        uiState = UiState.INITIAL_STATE;
        setup(context, uiState);
    }
    public RateFacerChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RateFacerChildView, 0, 0);
        try {
            // Attribute index 0 defaults to 0, which gives INITIAL_STATE; the value is used
            // directly as an ordinal, so it must lie between 0 and 2 or values() throws
            // ArrayIndexOutOfBoundsException.
            uiState = UiState.values()[attributes.getInt(0, 0)];
        } finally {
            // Recycling in finally returns the TypedArray even if the lookup throws.
            attributes.recycle();
        }
        if (uiState == null) {
            uiState = UiState.INITIAL_STATE;
        }
        setup(context, uiState);
    }

    private void setup(Context context, UiState defaultUiState) {
        //Setup class.
        this.appContext = context;
        // Inflating into this view must come before bindViews, since findViewById searches the
        // children added here.
        inflate(context, R.layout.rate_facer_child_view, this);

        bindViews();
        setUIState(defaultUiState);

        buildAnimations();
    }

    //This method defines a few custom animations used by the view.
    private void buildAnimations() {
        // Grows from half size to full size around the view's center, and the bounce interpolator
        // over 800 ms makes it settle with small bounces at the end.
        final ScaleAnimation badgeAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        badgeAnimation.setInterpolator(new BounceInterpolator());
        badgeAnimation.setDuration(800);

        final AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(200);

        // Passing false lets each child keep its own interpolator, so the scale bounces while the
        // 200 ms fade uses its default and ends long before the 800 ms scale does.
        entryAnimation = new AnimationSet(false);
        entryAnimation.addAnimation(badgeAnimation);
        entryAnimation.addAnimation(fadeInAnimation);
    }

    //This method sets the view action listener.
    void setOnActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.rate_icon);
        headerText = (TextView) findViewById(R.id.rate_header_text);
        positiveButton = (AppCompatButton) findViewById(R.id.rate_pos_button);
        negativeButton = (AppCompatButton) findViewById(R.id.rate_neg_button);

        positiveButton.setOnClickListener(new ButtonClickListener(ButtonType.POSITIVE));
        negativeButton.setOnClickListener(new ButtonClickListener(ButtonType.NEGATIVE));

        // One state spec with one color, so the positive button keeps an accent-red tint and the
        // negative button a gray one.
        positiveButton.setSupportBackgroundTintList(new ColorStateList(
                new int[][] { new int [] {0} },
                new int[] { ColorResources.getColor(appContext, R.color.accent_red) }));
        negativeButton.setSupportBackgroundTintList(new ColorStateList(
                new int[][] { new int [] {0} },
                new int[] { ColorResources.getColor(appContext, R.color.gray) }));
    }

    private void setUIState(UiState newUiState) {
        String headerTextValue = "";
        int iconResourceId = R.drawable.thanks;
        String positiveButtonText = "";
        String negativeButtonText = "";

        switch (newUiState) {
            case INITIAL_STATE:
                headerTextValue = appContext.getString(R.string.rate_header_initial_state);
                positiveButtonText = appContext.getString(R.string.rate_positive_initial_state);
                negativeButtonText = appContext.getString(R.string.rate_negative_initial_state);
                iconResourceId = R.drawable.love_facer_icon;
                // Only the initial state hides the icon; playEntryAnimation makes it visible again
                // when show is called, so it first appears together with its animation.
                iconView.setVisibility(INVISIBLE);
                break;
            case STATE_NEGATIVE:
                headerTextValue = appContext.getString(R.string.rate_header_negative_state);
                positiveButtonText = appContext.getString(R.string.rate_positive_negative_state);
                negativeButtonText = appContext.getString(R.string.rate_negative_negative_state);
                iconResourceId = R.drawable.not_really;
                break;
            case STATE_POSITIVE:
                headerTextValue = appContext.getString(R.string.rate_header_positive_state);
                positiveButtonText = appContext.getString(R.string.rate_positive_positive_state);
                negativeButtonText = appContext.getString(R.string.rate_negative_positive_state);
                iconResourceId = R.drawable.heck_ya;
                break;
        }

        headerText.setText(headerTextValue);
        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);
        iconView.setImageResource(iconResourceId);
    }

    //This method causes the child to become shown; it fires the appropriate animations.
    public void show() {
        playEntryAnimation();
    }

    private void playEntryAnimation() {
        if (uiState == UiState.INITIAL_STATE) {
            iconView.setVisibility(VISIBLE);
        }

        // Clearing first makes the shared AnimationSet start over from the beginning each time
        // show is called.
        iconView.clearAnimation();
        iconView.startAnimation(entryAnimation);
    }

    //Internal class
    class ButtonClickListener implements OnClickListener {
        private ButtonType buttonType;

        public ButtonClickListener(ButtonType type) {
            buttonType = type;
        }

        @Override
        public void onClick(View view) {
            if (actionListener != null) {
                switch (buttonType) {
                    case POSITIVE:
                        actionListener.onPositiveClick();
                        break;
                    case NEGATIVE:
                        actionListener.onNegativeClick();
                        break;
                    case CLOSE:
                        actionListener.onCloseClick();
                        break;
                }
            }
        }
    }

}
