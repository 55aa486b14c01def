/*
 * Gives the Daily Mix notification's circle its click behavior. It reports itself clickable only
 * while SurpriseMeNotificationService says the notification is visible, and its action posts work
 * to the main looper that starts WatchfaceControlActivity. The context is held weakly, so once it
 * is collected the dependency is never clickable and its action only logs. It carries no value:
 * updateSelf does nothing and get returns null.
 */
package com.ralvevan.facerrel.dailymix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependency;
import com.ralvevan.facerrel.lib.engine.input.ClickableProperty;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeNotificationService;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;
import com.ralvevan.facerrel.ui.activity.WatchfaceControlActivity;

import java.lang.ref.WeakReference;

/**
 * Clickable dependency that launches WatchfaceControlActivity when the Daily Mix Notification
 * is clicked while it is visible.
 */
public class DailyMixClickDependency extends BaseDependency<Void> implements ClickableProperty {

    /**
     * A weak reference, so this dependency, which lives inside the scene graph, does not keep the
     * context from being collected.
     */
    private final WeakReference<Context> contextReference;

    public DailyMixClickDependency(@NonNull Context context){
        contextReference = new WeakReference<>(context);
    }

    /**
     * @return True if the notification is visible now.
     */
    @Override
    public boolean isClickable() {
        Context context = contextReference.get();
        if (context != null){
            return SurpriseMeNotificationService.isNotificationVisible(context);
        }
        return false;
    }

    /**
     * @return Action that launches WatchfaceControlActivity on the main thread when activated.
     */
    @Override
    public Action getClickAction() {
        return new Action() {
            @Override
            public void activate() {

                    // The launch is posted to the main looper, so activate may be called from any
                    // thread and returns before the activity starts.
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {

                            // The Daily Mix Notification was clicked, so launch WatchfaceControlActivity
                            final Context context = contextReference.get();
                            if (context != null) {

                                //Launch
                                final Intent activity = new Intent(context, WatchfaceControlActivity.class);
                                // NEW_TASK is required because the stored context need not be an
                                // Activity, and startActivity from a non-Activity context needs
                                // this flag.
                                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(activity);
                            }

                            //Log
                            Log.d(DailyMixClickDependency.class.getSimpleName(),"DailyMixNotification was Clicked!");
                        }
                    });

            }
        };
    }

    @Override
    protected void updateSelf(long currentTimeInMillis) {

    }

    @Override
    public Void get() {
        return null;
    }
}
