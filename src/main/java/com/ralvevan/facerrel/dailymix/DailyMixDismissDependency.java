/*
 * Gives the full-screen dismiss area of the Daily Mix notification its click behavior. It always
 * reports itself clickable, and its action asks SurpriseMeNotificationService to hide the
 * notification, using a weakly held context. It holds no value of its own.
 */
package com.ralvevan.facerrel.dailymix;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependency;
import com.ralvevan.facerrel.lib.engine.input.ClickableProperty;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeNotificationService;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;

import java.lang.ref.WeakReference;

/**
 * Dependency that dismisses the Daily Mix Notification when clicked
 */
public class DailyMixDismissDependency extends BaseDependency<Void> implements ClickableProperty {

    private final WeakReference<Context> contextReference;

    public DailyMixDismissDependency(@NonNull Context context){
        contextReference = new WeakReference<>(context);
    }

    /**
     * @return Always true.
     */
    @Override
    public boolean isClickable() {
        // Clickable even while the notification is hidden; a click then just sets the visibility
        // to false again.
        return true;
    }

    /**
     * @return Action that hides the Daily Mix Notification when activated.
     */
    @Override
    public Action getClickAction() {
        return new Action() {
            @Override
            public void activate() {
                final Context context = contextReference.get();
                // If the context has been collected, the click is ignored.
                if (context != null) {
                    SurpriseMeNotificationService.setNotificationVisibility(context, false);
                }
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
