/*
 * Passes the create and dispose lifecycle calls on to the test activity's application listener.
 */
package unnamed;

import com.ralvevan.facerrel.lib.engine.render.clearsky.test.GDXTestActivity;

public final class GdxActivityListener implements LifecycleCallbacks2 {
    public final GDXTestActivity activity;

    public GdxActivityListener(GDXTestActivity gDXTestActivity) {
        this.activity = gDXTestActivity;
    }

    @Override
    public final void create() {
        // The listener is read from the activity on each call, so it must be set before create
        // runs.
        this.activity.applicationListener.create();
    }

    @Override
    public final void dispose() {
        this.activity.applicationListener.dispose();
    }
}
