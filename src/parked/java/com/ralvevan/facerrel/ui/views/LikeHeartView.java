package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;

import unnamed.LikeHeartHolder;
import unnamed.WatchfaceObject;
import unnamed.Session;
import unnamed.SnackbarMessages;

/**
 * A view that the user can double tap to express a like. The view will show a heart. When they tap,
 * an animation will occur and a listener will be notified.
 */
public class LikeHeartView extends FrameLayout implements GestureDetector.OnDoubleTapListener {

    /** The animation to play */
    public AnimationSet animation;

    /** The heart image  */
    public ImageView heart;

    /** Whether the view is enabled or not */
    public boolean enabled = true;

    /** Gesture detector that detects double tapping */
    public GestureDetector gestureDetector;

    /** The onlike listener */
    public OnLikeListener listener;

    /** Shared context */
    public Context context;

    public LikeHeartView(Context context) {
        super(context);

        // Initialize
        this.init(context);
    }

    public LikeHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize
        this.init(context);
    }

    public LikeHeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Initialize
        this.init(context);
    }

    public final void init(final Context context){

        // Set context for instance method sharing.
        this.context = context;

        // Set up the heart
        this.heart = new ImageView(context);
        // Hidden until the first like makes it visible.
        this.heart.setBackgroundResource(R.drawable.heart_shape);
        this.heart.setVisibility(INVISIBLE);
        this.addView(this.heart);

        // Set up animations for liking
        this.animation = new AnimationSet(false);
        // AnimationSet(false) lets each child keep its own interpolator. The heart scales in over
        // 0–200 ms, holds, then scales out over 500–600 ms.
        this.animation.addAnimation(this.getInScaleAnimation());
        this.animation.addAnimation(this.getOutScaleAnimation());
        // fillAfter keeps the final scale of 0, so the heart disappears after the animation even
        // though it stays VISIBLE.
        this.animation.setFillAfter(true);
        this.animation.setFillBefore(true);

        // Set up a gesture detector that will allow our application to handle specific (i.e. double tap) events.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(LikeHeartView.this.enabled){
                    LikeHeartView.this.triggerLike();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims ACTION_DOWN, so dispatchTouchEvent consumes it and this
                // view receives the rest of the gesture for double-tap detection.
                return true;
            }
        });

        // Set the gesture detector to handle "Double Tap" events by explicitly enabling this setting.
        gestureDetector.setOnDoubleTapListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Events the detector handles stop here and never reach child views or onTouchEvent.
        if(gestureDetector.onTouchEvent(event)){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets the listener that will be notified when the user double taps.
     *
     * @param onLikeListener The listener to notify on double tap.
     */
    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.listener = onLikeListener;
    }

    /**
     * Sets whether the view should respond to user events.
     *
     * @param enabled Whether the view is enabled. The default is true.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Only gates the like gesture. View's own enabled state is not changed.
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if(this.enabled){
            triggerLike();
            return true;
        }
        return false;
    }

    /**
     * Triggers the like event.
     */
    public final void triggerLike(){

        // Run the animation
        this.heart.setVisibility(View.VISIBLE);
        // Restarts the animation from the beginning on every like, including when the user is not
        // signed in.
        this.heart.startAnimation(this.animation);

        // Notify the listener on like
        if(this.listener != null){
            // Requires the listener to be a LikeHeartHolder; any other OnLikeListener causes a
            // ClassCastException. A detached fragment yields a null context and nothing further
            // happens.
            WatchfaceDetailFragment fragment = ((LikeHeartHolder) this.listener).fragment;
            Context activeContext = fragment.getContext();
            WatchfaceObject watchface = fragment.getWatchface();
            if(activeContext != null && watchface != null) {

                // Ask the user to sign in before liking
                if(!Session.instance.isSignedIn()) {
                    Intent intent = new Intent("ShowSnackbarAction");
                    intent.putExtra("SnackbarIDExtra", SnackbarMessages.SIGN_IN_REQUIRED);
                    // Limits the broadcast to this app's own package.
                    intent.setPackage(activeContext.getPackageName());
                    activeContext.sendBroadcast(intent);
                    return;
                }
                // Switches the fragment from the "like" view to the "liked" view.
                fragment.likeView.setVisibility(View.GONE);
                fragment.likedView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    private ScaleAnimation getInScaleAnimation(){
        final ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    private ScaleAnimation getOutScaleAnimation(){
        final ScaleAnimation scaleAnimation =
                new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(100);
        // Waits 500 ms, so the heart stays at full size from 200 to 500 ms.
        scaleAnimation.setStartOffset(500);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        return scaleAnimation;
    }

    /**
     * A listener that will be notified when the user double taps.
     */
    public interface OnLikeListener {
        
    }
}
