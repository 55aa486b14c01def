/*
 * Holds the WearableNavigationDrawer given to its constructor in a final field, which an inner
 * Runnable reads in order to call the drawer's a method.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.wearable.view.drawer.WearableNavigationDrawer;

public final class DrawerHandler {
    public final WearableNavigationDrawer drawer;

    public DrawerHandler(WearableNavigationDrawer wearableNavigationDrawer) {
        new Handler(Looper.getMainLooper());
        new Runnable() {
            @Override
            public final void run() {
                DrawerHandler.this.drawer.a();
            }
        };
        this.drawer = wearableNavigationDrawer;
    }
}
