package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import unnamed.ExpandAnimation;

/*
 * Defines the shared structure for custom banners that call attention to a particular message
 * or piece of information. This view has no visual appearance of its own and must be
 * subclassed in order to utilize it.
 */
abstract public class AnnouncementView extends FrameLayout {

    //Constants
    private static final String TAG = AnnouncementView.class.getSimpleName();
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final long ANIMATION_DURATION_MILLIS = TimeUnit.MILLISECONDS.toMillis(700);

    //Fields
    private boolean pendingAppear = false;

    //Public constructor
    public AnnouncementView(Context context) {
        super(context);
        init();
    }

    //Public constructor
    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //Public constructor
    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //This method initializes the contents of the view.
    private void init() {
        //Allow subclasses to inflate the view.
        getContentView();

        //Wait until layout to fire any animations.
        waitForLayout();
    }

    //This method asks the subclass whether the view may appear and remembers the answer.
    public void setHasToAppear() {
        //If possible, appear at the layout listener.
        if (canAppear()) {
            pendingAppear = true;
            waitForLayout();
        }
    }

    //This method moves a pending animation into the layout lifecycle for the view.
    private void waitForLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                //Monitor the global layout.
                AnnouncementView.this.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (pendingAppear) {
                                    //Make sure we hide the view before drawing.
                                    setVisibility(INVISIBLE);

                                    //Fire any animations when the view is in the proper state.
                                    if (AnnouncementView.this.getHeight() > 0) {
                                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        pendingAppear = false;
                                        animateIn(AnnouncementView.this.getHeight());
                                    }
                                } else {
                                    //We don't have pending animations, so remove the layout
                                    //listener for performance optimization.
                                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
                AnnouncementView.this.requestLayout();
            }
        });
    }

    //This method animates out the announcement view.
    protected void hideAnimated() {
        post(new Runnable() {
            @Override
            public void run() {
                animateOut();
            }
        });
    }

    //This method animates the view in and makes it visible when the animation starts.
    private void animateIn(int targetHeight) {
        ExpandAnimation balloonExpandAnimation = new ExpandAnimation(this, targetHeight, 0);
        balloonExpandAnimation.setDuration(ANIMATION_DURATION_MILLIS);
        balloonExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        balloonExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //empty
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty
            }
        });
        startAnimation(balloonExpandAnimation);
    }

    //This method animates the view out.
    private void animateOut() {
        ExpandAnimation balloonExpandAnimation = new ExpandAnimation(this, 0, getHeight());
        balloonExpandAnimation.setDuration(ANIMATION_DURATION_MILLIS);
        balloonExpandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        balloonExpandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //empty
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //empty
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty
            }
        });
        startAnimation(balloonExpandAnimation);
    }

    /*
     * The following methods must be defined by subclasses in order to specify view content or
     * to otherwise respond to view events.
     */

    abstract protected View getContentView();
    abstract protected boolean canAppear();
}
