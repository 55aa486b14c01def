package com.ralvevan.facerrel.dailymix;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependency;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeNotificationService;

/**
 * Provides 100 while the Daily Mix Notification is visible and 0 otherwise.
 */
public class DailyMixVisibilityDependency extends BaseDependency<Float> {

    private final Context context;
    private boolean isVisible = false;

    public DailyMixVisibilityDependency(@NonNull Context context){
        this.context = context;
    }

    @Override
    protected void updateSelf(long currentTimeMillis) {
        // Queries the service on every update, so an external show or hide is picked up.
        isVisible = SurpriseMeNotificationService.isNotificationVisible(context);
    }

    /**
     * Never reports itself as valid, so updateSelf runs again on each pass.
     */
    @Override
    public boolean isInvalidated() {
        // Always invalidated so the visibility is checked again on every update.
        return true;
    }

    @Override
    public Float get() {
        // Only 100 or 0 is returned. It is 0 until the first update.
        return isVisible ? 100.0f : 0.0f;
    }
}
