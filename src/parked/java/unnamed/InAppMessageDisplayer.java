/*
 * Shows an in-app message over an activity when its window callback calls show. It wires
 * outside-touch handling for messages that are not touch dismissible and starts a 5000 ms timer
 * whose callback reports an auto-dismiss to the listener. When autoDismiss is set, it also starts
 * a 20000 ms timer whose callback detaches the message. It then posts the window attachment to the
 * UI thread. State is shared through the manager's displayedMessage, dismissListener, timers and
 * displayer.currentMessage. The dismiss paths clear these after detaching, and the timer callbacks
 * read them to decide whether to report.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * Display the in app message.
 */
public final class InAppMessageDisplayer extends WindowCallbacks.Listener {
    /**
     * Shared manager whose fields the touch, timer and display callbacks below read and clear.
     */
    public final InAppMessageManager manager;
    public final MessageBinding message;
    public final Activity activity;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public InAppMessageDisplayer(InAppMessageManager manager,
                          MessageBinding message,
                          Activity activity,
                          ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.manager = manager;
        this.message = message;
        this.activity = activity;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void show() {
        // If the message is not touch dismissible, dismiss it on a touch outside of its view.
        if (!message.getLayoutConfig().touchDismissible) {
            message.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_OUTSIDE dismisses the message. Every other event returns false,
                    // so the view keeps its normal touch handling.
                    if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (manager.dismissListener != null) {
                            ((DefaultDismissListener) manager.dismissListener).onDismiss(
                                    DismissListener.DismissType.UNKNOWN_DISMISS_TYPE);
                        }
                        // Detaching comes first, and clearing displayedMessage and dismissListener
                        // afterwards makes later timer callbacks find no message, so they stay
                        // silent.
                        manager.detach(activity);
                        manager.displayedMessage = null;
                        manager.dismissListener = null;
                        return true;
                    }
                    return false;
                }
            });
        }

        // Start the 5 second display timer.
        DisplayTimer.TimerCallback autoDismissCallback = new DisplayTimer.TimerCallback() {
            @Override
            public void onFinish() {
                // Reporting is skipped when the message was already dismissed and displayedMessage
                // was cleared.
                if (manager.displayedMessage != null) {
                    if (manager.dismissListener != null) {
                        String campaignId = InAppMessageDisplayer.this.manager.displayedMessage.content.id;
                        ((DefaultDismissListener) InAppMessageDisplayer.this.manager.dismissListener).onAutoDismiss();
                    }
                }
            }
        };
        // The timer is stored on manager.timer, replacing any countDownTimer from an earlier show.
        manager.timer.countDownTimer = new CallbackCountDownTimer(5000L, autoDismissCallback).start();

        if (message.getLayoutConfig().autoDismiss) {
            // Set up callback to dismiss the message when the timer completes
            DisplayTimer.TimerCallback autoDismissTimer = new DisplayTimer.TimerCallback() {
                @Override
                public void onFinish() {
                    // The listener is told only while a message is recorded, but the detach and
                    // the clearing below run even when displayedMessage is already null.
                    if (manager.displayedMessage != null) {
                        if (manager.dismissListener != null) {
                            ((DefaultDismissListener) manager.dismissListener).onDismiss(DismissListener.DismissType.AUTO);
                        }
                    }
                    manager.detach(activity);
                    manager.displayedMessage = null;
                    manager.dismissListener = null;
                }
            };
            // Dismiss after 20 seconds
            manager.longTimer.countDownTimer = new CallbackCountDownTimer(20000L, autoDismissTimer).start();
        }

        // This runs on the UI thread via runOnUiThread, since adding windows and changing views
        // must happen on that thread.
        Runnable displayTask = new Runnable() {
            @Override
            public void run() {
                MessageDisplayer displayer = manager.displayer;
                MessageBinding showingMessage = displayer.currentMessage;
                // A second message is refused while the current one's view is still shown. A
                // recorded but hidden currentMessage is simply replaced.
                if (showingMessage != null && showingMessage.getView().isShown()) {
                    CloseableUtils.log("Fiam already active. Cannot show new Fiam.");
                } else if (activity.isFinishing()) {
                    CloseableUtils.log("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                } else {
                    LayoutConfig config = message.getLayoutConfig();
                    // The fourth constructor argument holds the window flags, taken here from
                    // config.type. The window type is fixed as an attached application dialog with
                    // a translucent format.
                    WindowManager.LayoutParams params =
                            new WindowManager.LayoutParams(
                                    config.width.intValue(),
                                    config.height.intValue(),
                                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                                    config.type.intValue(),
                                    PixelFormat.TRANSLUCENT);

                    Rect rect = MessageDisplayer.getDisplayRect(activity);
                    // Only top-gravity messages are shifted down by the display rect's top. For
                    // example, a rect top of 63 sets params.y to 63.
                    if ((config.gravity & Gravity.TOP) == Gravity.TOP) {
                        params.y = rect.top;
                    }
                    params.dimAmount = 0.3f;
                    params.gravity = config.gravity;
                    params.windowAnimations = 0;        // Disable all animations

                    final WindowManager windowManager =
                            (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

                    windowManager.addView(message.getView(), params);

                    Rect insets = MessageDisplayer.getDisplayRect(activity);

                    // Modal messages can be dismissed by gestures
                    if (message instanceof ModalMessageBinding) {
                        ModalDismissListener dismissListener =
                                new ModalDismissListener(message);

                        // A full-width modal (width MATCH_PARENT, which is -1) gets a swipe
                        // listener. Any other width gets a DragTouchListener, which also receives
                        // the params and window manager. It can be assigned here because it is a
                        // SwipeTouchListener subtype.
                        SwipeTouchListener touchdetector = config.width.intValue() == ViewGroup.LayoutParams.MATCH_PARENT ?
                                new SwipeTouchListener(message.getTouchView(), dismissListener) :
                                new DragTouchListener(message.getTouchView(), dismissListener, params, windowManager, message);
                        message.getTouchView().setOnTouchListener(touchdetector);
                    }

                    // The message is recorded only after addView returns, so the next show sees it
                    // as active.
                    displayer.currentMessage = message;
                }
                // The view starts fully transparent and is moved to the point for the TOP side
                // over 1 ms. MessageAnimationListener receives the view and the analytics object.
                if (message.getLayoutConfig().animated) {
                    ViewGroup messageRender = message.getView();
                    AnimationHelper.Side side = AnimationHelper.Side.TOP;
                    messageRender.setAlpha(0.0f);
                    Point point = AnimationHelper.Side.getPoint(side, messageRender);
                    messageRender.animate()
                            .translationX(point.x)
                            .translationY(point.y)
                            .setDuration(1L)
                            .setListener(new MessageAnimationListener(messageRender, manager.analytics));
                }
            }
        };
        activity.runOnUiThread(displayTask);
    }

}
