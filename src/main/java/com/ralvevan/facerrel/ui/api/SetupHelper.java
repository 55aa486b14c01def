/*
 * Positions and animates ImageView layers drawn over a watch face image. setPosition turns design
 * coordinates into pixels through setIconPosition, which scales by the watch face's current width,
 * then sets RelativeLayout margins that pin the layer inside the face and fades it in. The
 * fadeImage helpers run the platform fade animations and commit the final alpha when they end, so
 * their alpha checks skip views already at the target. fadeCardIn and fadeCardOut switch between
 * 0.8 and full alpha. ImageViewAnimatedChange swaps in a drawable resource between a fade out and
 * a fade in.
 */
package com.ralvevan.facerrel.ui.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvevan.facerrel.R;

/**
 * Abstraction API for methods that help setup Layer Items within the WatchFaceView
 */
public class SetupHelper {

    /**
     * Scales a design-unit size to pixels: circular faces are laid out against a 240-unit width,
     * others against 186. For a circular face 480 px wide the scale is 2.0, so 10 becomes 20; the
     * int cast truncates, so 7 at scale 1.5 gives 10. The watch face must already be measured,
     * because a width of 0 makes every result 0.
     */
    private static Integer setIconPosition(Integer startingSize, ImageView mainWatchFaceView, Context context, Boolean isCircular){
        //returns values that are 'scaled' based on watchface width.
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                context.getResources().getDisplayMetrics()
        );
        Float actual_scale;
        if(isCircular){
            actual_scale = mainWatchFaceView.getWidth() / 240F;
        }
        else{
            actual_scale = mainWatchFaceView.getWidth() / 186F;
        }
        return (int) (startingSize * actual_scale);
    }

    public static void setPosition(ImageView view, Integer x, Integer y, Integer height, Boolean align_right, ImageView mainWatchFaceView, Context context, Boolean isShowingCounter, Boolean isCircular){
        Float aspectRatio;
        // Width is derived from height by a fixed ratio that depends on whether a counter is
        // shown; the hotword view overrides both.
        if(isShowingCounter){
            aspectRatio = 4.181818F;
        }
        else{
            aspectRatio = (140f/44f);
        }
        if(view.getId() == R.id.hotword){
            aspectRatio = (36f/8f);
        }

        Integer oldWatchFaceWidth = mainWatchFaceView.getWidth();
        Integer oldWatchFaceHeight = mainWatchFaceView.getHeight();
        int newX = setIconPosition(x, mainWatchFaceView, context, isCircular);
        int newY = setIconPosition(y, mainWatchFaceView, context, isCircular);
        int newHeight = setIconPosition(height, mainWatchFaceView, context, isCircular);
        // Width is worked out in design units first and then scaled: with no counter, a height of
        // 44 rounds to 140 units, which is 280 px at scale 2.0.
        int newWidth  = setIconPosition(Math.round(aspectRatio * height), mainWatchFaceView, context, isCircular);
        RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(newWidth, newHeight);

        // An x of -1 centres the view horizontally; the horizontal margins stay 0 and only the
        // vertical margins place it.
        if(x == -1){
            temp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // The bottom margin takes whatever height is left, so top margin, view height and
            // bottom margin add up to the face height.
            temp.setMargins(0, newY, 0, (oldWatchFaceHeight - newHeight - newY));
        }
        else if(align_right){
            temp.setMargins((oldWatchFaceWidth - newWidth) - newX, newY, newX, (oldWatchFaceHeight - newHeight - newY));
        }
        else{
            temp.setMargins(newX, newY, (oldWatchFaceWidth - newWidth) - newX, (oldWatchFaceHeight - newHeight - newY));
        }
        view.setLayoutParams(temp);
        fadeImageIn(view, context);
    }

    public static void fadeImageIn(ImageView img, Context context){
        fadeImageIn(img, context, null);
    }

    public static void fadeImageOut(ImageView img, Context context){
        fadeImageOut(img, context, null);
    }

    /**
     * Animates only when alpha is not already 1; otherwise it returns at once and the callback is
     * never called. The end listener sets alpha to 1 before the callback runs, so later calls
     * treat the view as visible.
     */
    public static void fadeImageIn(final ImageView img, Context context, final Callback mCallBack){
        if(img.getAlpha() != 1){
            Animation fade_in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            fade_in.setFillBefore(true);
            fade_in.setFillAfter(true);
            fade_in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img.setAlpha(1f);
                    if(mCallBack != null){
                        mCallBack.onAnimationFinish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            img.startAnimation(fade_in);
        }

    }

    /**
     * Mirrors fadeImageIn: skipped when alpha is already 0, and on completion alpha is set to 0
     * before the callback runs.
     */
    public static void fadeImageOut(final ImageView img, Context context, final Callback mCallBack){
        if(img.getAlpha() != 0){
            Animation fade_out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            fade_out.setFillBefore(true);
            fade_out.setFillAfter(true);
            fade_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img.setAlpha(0f);
                    if(mCallBack != null){
                        mCallBack.onAnimationFinish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            img.startAnimation(fade_out);
        }
    }

    /**
     * Called once a fadeImageIn or fadeImageOut animation has ended and the final alpha is set.
     */
    public interface Callback {
        void onAnimationFinish();
    }

    public static void fadeCardIn(final ImageView img){
        // The exact float comparison holds because fadeCardOut writes the same 0.8f constant; a
        // card at any other alpha is not animated. Runs for 500 ms and leaves the card fully
        // opaque.
        if(img.getAlpha() == 0.8f){
            AlphaAnimation fade_down = new AlphaAnimation(0.8f, 1f);
            fade_down.setDuration(500);
            fade_down.setFillBefore(true);
            fade_down.setFillAfter(true);
            fade_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img.setAlpha(1f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            img.startAnimation(fade_down);
        }
    }

    public static void fadeCardOut(final ImageView img){
        // Dims only a fully opaque card and leaves it at 0.8, the one value fadeCardIn accepts.
        if(img.getAlpha() == 1f){
            AlphaAnimation fade_down = new AlphaAnimation(1f, 0.8f);
            fade_down.setDuration(500);
            fade_down.setFillBefore(true);
            fade_down.setFillAfter(true);
            fade_down.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    img.setAlpha(0.8f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            img.startAnimation(fade_down);
        }
    }

    /**
     * Decodes the new bitmap before animating, fades the view out, sets the bitmap when the
     * fade-out ends, then fades back in, so the swap happens while the view is hidden.
     */
    public static void ImageViewAnimatedChange(final ImageView v, int id, final Context mContext) {
        final Bitmap new_image = BitmapFactory.decodeResource(mContext.getResources(), id);
        final Animation anim_out = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
        final Animation anim_in  = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener()
        {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation)
            {
                v.setImageBitmap(new_image);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {}
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }
}
