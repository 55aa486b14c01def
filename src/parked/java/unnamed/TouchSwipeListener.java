package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-to-dismiss touch listener. Once the finger moves mostly sideways past the touch slop, it
 * takes over the gesture and drags and fades the view. On release it either slides the view off or
 * snaps it back.
 */
public class TouchSwipeListener implements View.OnTouchListener {

    public final View view;

    public final SwipeCallback callback;

    public final int touchSlop;

    public final int minimumFlingVelocity;

    public final int maximumFlingVelocity;

    public final long animationDuration;

    public int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    /**
     * Raw X distance of the active swipe. It is added to each incoming event's X and reset to 0
     * when the gesture ends.
     */
    public float translationOffset;

    public float startX;

    public float startY;

    public VelocityTracker velocityTracker;

    public boolean isSwiping;

    /**
     * Set to +touchSlop or -touchSlop when a swipe starts, so the view starts moving from 0
     * instead of jumping by the slop. For example, with a slop of 24 and a deltaX of 30, the
     * translation is 6.
     */
    public int slopOffset;

    /**
     * Animates from the current translation and alpha to the targets over animationDuration. A
     * null listener means nothing is notified when the animation ends.
     */
    public final void animateTranslation(float targetValue, final float targetAlpha, SwipeAnimatorListener listener) {
        float originalValue = getTranslation();
        float originalAlpha = view.getAlpha();
        float deltaValue = targetValue - originalValue;
        float deltaAlpha = targetAlpha - originalAlpha;

        // The animator only runs a fraction from 0 to 1; the updater gets the start values and
        // deltas for both translation and alpha.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new SwipeAnimationUpdater(
                this, originalValue, deltaValue, originalAlpha, deltaAlpha
        ));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public float getTranslation() {
        return view.getTranslationX();
    }

    public void setTranslation(float offset) {
        view.setTranslationX(offset);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent ev) {
        // Since we manipulate view translations after cancelling pending events
        // We need to offset ongoing events by the current translation value to compensate
        ev.offsetLocation(translationOffset, 0.0f);

        // If we don't know the view width (remember width can be 0 or 1 initially)
        // Re-request it from the view now to re-try calculating it for the next event
        if (this.viewWidth < 2) {
            // The width is re-read only while it is below 2, so once a real width is stored it is
            // never refreshed.
            this.viewWidth = this.view.getWidth();
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used so the view's own translation does not distort
                // the measured distances.
                this.startX = ev.getRawX();
                this.startY = ev.getRawY();

                // Initialize a velocity tracker for the event
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.addMovement(ev);
                // Returning false lets the view's normal click and scroll handling run until a
                // swipe is detected.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {
                // If we have an active velocity tracker--event was not yet handled or we were still
                // attempting to determine if we should start a native fling or not
                // Handle the cancellation and perform a snap-back to normal position
                if (this.velocityTracker != null) {
                    animateTranslation(0.0f, 1.0f, null);
                    // A cancel with no tracker is ignored; only an open gesture snaps back and is
                    // reset.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.translationOffset = 0;
                    this.startX = 0;
                    this.startY = 0;
                    this.isSwiping = false;
                }
                return false;
            }

            case MotionEvent.ACTION_MOVE: {

                // If we have an active velocity tracker
                // Then recalculate the swipe factors
                if (this.velocityTracker != null) {

                    // Calculate the movement factors of our horizontal and vertical swipe distance
                    final float deltaX = ev.getRawX() - this.startX;
                    final float deltaY = ev.getRawY() - this.startY;
                    // A swipe starts when |dx| > touchSlop and |dy| < |dx| / 2. With a slop of 24,
                    // dx 30 and dy 14 qualify, but dy 15 does not. The check repeats on every
                    // move, so slopOffset follows the current direction.
                    final float absDeltaX = Math.abs(deltaX);
                    final float absDeltaY = Math.abs(deltaY);

                    // Provide the updated movement data to the velocity tracker
                    this.velocityTracker.addMovement(ev);

                    // If the horizontal distance exceeds the touch slop and the vertical distance
                    // is less than half of it, this is a horizontal swipe
                    // so attempt to suppress further handling of it in the view chain
                    if (absDeltaX > this.touchSlop && absDeltaY < absDeltaX / 2) {

                        // Indicate that we need to start handling our own swipe event
                        this.isSwiping = true;

                        // Set the slop offset based on which direction the swipe is moving
                        this.slopOffset = deltaX > 0 ? this.touchSlop : -this.touchSlop;

                        // Ask the parent not to intercept the touch events
                        this.view.getParent().requestDisallowInterceptTouchEvent(true);

                        // Cancel any native handling that the view has started
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        // The cancel is a copy of the current event, so its time and coordinates
                        // stay consistent. The pointer index is kept in the action bits.
                        cancel.setAction(MotionEvent.ACTION_CANCEL | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        // Delivered straight to the view so it drops whatever it began on
                        // ACTION_DOWN, such as its pressed state.
                        this.view.onTouchEvent(cancel);
                        cancel.recycle();
                    }

                    // Handle any actively in-progress swipe events
                    // Here, we calculate what the adjusted alpha and translation values will be
                    // and set them on the view
                    if (this.isSwiping) {

                        // Calculate the adjusted translation factor on the X-axis
                        this.translationOffset = deltaX;
                        // The view trails the finger by the slop distance in the swipe direction.
                        this.setTranslation(deltaX - this.slopOffset);

                        // Fade the view out as it moves away from its position;
                        // it becomes fully transparent at half of the view width
                        final float alpha = Math.max(0, Math.min(1, 1 - 2 * Math.abs(deltaX) / this.viewWidth));
                        // With a viewWidth of 400 and a deltaX of 100, alpha is 1 - 200/400 = 0.5.
                        // From |dx| of 200 onward it is clamped to 0.
                        this.view.setAlpha(alpha);

                        // Consuming the move keeps the view from also handling it as a scroll or
                        // click.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            case MotionEvent.ACTION_UP: {

                // If we have an active velocity tracker
                // Then we need to decide what the end result of the interaction will be
                if (this.velocityTracker != null) {
                    final float deltaX = ev.getRawX() - this.startX;

                    // Provide the updated movement data to the velocity tracker
                    this.velocityTracker.addMovement(ev);

                    // Track the current view velocity
                    this.velocityTracker.computeCurrentVelocity(1000);
                    // computeCurrentVelocity(1000) gives velocities in pixels per second.
                    final float velocityX = this.velocityTracker.getXVelocity();
                    final float absVelocityX = Math.abs(velocityX);
                    final float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());

                    // Determine if the swipe moved the view by more than half of its width
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // Distance rule: viewWidth / 2 is integer division, so a width of 401 needs
                    // |dx| > 200. It applies only if a swipe actually started.
                    if (Math.abs(deltaX) > this.viewWidth / 2 && this.isSwiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0;
                    } else if (this.minimumFlingVelocity <= absVelocityX && absVelocityX <= this.maximumFlingVelocity
                            && absVelocityY < absVelocityX && absVelocityY < absVelocityX && this.isSwiping) {
                        // A fling dismisses only when its direction matches the drag direction. A
                        // fast flick back toward the start snaps back instead.
                        dismiss = (velocityX < 0) == (deltaX < 0);
                        dismissRight = this.velocityTracker.getXVelocity() > 0;
                    }

                    // Animate view back/forward naturally based on whether we are dismissing it or not
                    if (dismiss) {
                        // Slides the view a full width off-screen while fading it to 0, then
                        // notifies through the listener created with 1.
                        animateTranslation(
                                dismissRight ? this.viewWidth : -this.viewWidth,
                                0.0f,
                                new SwipeAnimatorListener(this, 1)
                        );
                    } else if (this.isSwiping) {
                        // No dismiss: a started swipe snaps back to 0 at full opacity. A gesture
                        // that never became a swipe leaves the view untouched.
                        animateTranslation(0.0f, 1.0f, null);
                    }

                    // Final cleanup and recycling
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                    }
                    this.velocityTracker = null;
                    this.translationOffset = 0;
                    this.startX = 0;
                    this.startY = 0;
                    this.isSwiping = false;
                }
            }
        }

        return false;
    }

    public TouchSwipeListener(View view, SwipeCallback callback) {
        // Load touch thresholds
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        this.touchSlop = vc.getScaledTouchSlop();
        // The minimum fling speed is 16 times the platform value. A platform value of 50 px/s
        // becomes 800 px/s, so only a fast flick dismisses without crossing half the width.
        this.minimumFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.maximumFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // The animation length comes from the platform's short animation time setting.
        this.animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Initialize our data
        this.view = view;
        this.callback = callback;
    }
}
