/*
 * Supplies a complication's short text as a string dependency. A static setData call stores one
 * Context and ComplicationData that every instance shares. Each update reads that pair to refresh
 * this instance's own value, which get then returns.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.test;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependency;

public class ComplicationTestDependency extends BaseDependency<String> {

    private static Context context = null;

    private static ComplicationData data = null;

    private String value = null;

    public synchronized static void setData(Context c, ComplicationData d) {
        context = c;
        data = d;
    }

    public synchronized static ComplicationData getData() {
        return data;
    }

    public synchronized static Context getContext() {
        return context;
    }
    protected synchronized void setValue(String value) {
        this.value = value;
    }

    protected synchronized String getValue() {
        return value;
    }

    @Override
    protected void updateSelf(long updateTimeMillis) {
        Context c = getContext();
        ComplicationData d = getData();

        // If the context or data is missing, or the data is not active at the update time, the
        // value is cleared to null. If the data is active but has no short text, the previous
        // value is kept unchanged.
        if(c != null && d != null && d.isActive(updateTimeMillis)) {
            ComplicationText cts = d.getShortText();
            CharSequence text = cts != null ? cts.getText(c, updateTimeMillis) : null;

            if(text != null) {
                setValue(text.toString());

                Log.v(ComplicationTestDependency.class.getSimpleName(), "Complication Render Value: [" + getValue() + "]");
            }
        }
        else {
            setValue(null);
        }
    }

    @Override
    public synchronized boolean isInvalidated() {
        // Always reporting invalidated makes BaseDependency.update run updateSelf on every call,
        // so a new setData is picked up without calling invalidate.
        return true;
    }

    @Override
    public String get() {
        return getValue();
    }
}
