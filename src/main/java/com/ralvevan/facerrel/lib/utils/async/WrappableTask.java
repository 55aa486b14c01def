package com.ralvevan.facerrel.lib.utils.async;

import android.os.AsyncTask;

/**
 * A background task that a {@link SingleInstanceAsyncTaskWrapper} runs: it tells its wrapper when
 * it is done (or cancelled), so that the wrapper may start the next one.
 */
public abstract class WrappableTask<P, G, R> extends AsyncTask<P, G, R> {

    private SingleInstanceAsyncTaskWrapper<P, G, R> wrapper;

    final void setWrapper(SingleInstanceAsyncTaskWrapper<P, G, R> wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    protected void onPostExecute(R result) {
        super.onPostExecute(result);
        if (wrapper != null) {
            wrapper.onTaskFinished(this);
        }
    }

    @Override
    protected void onCancelled(R result) {
        super.onCancelled(result);
        if (wrapper != null) {
            wrapper.onTaskFinished(this);
        }
    }
}
