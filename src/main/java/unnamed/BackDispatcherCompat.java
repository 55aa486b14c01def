/*
 * Static wrapper that returns the activity's OnBackInvokedDispatcher, an API present only on newer
 * Android releases.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedDispatcher;

public final class BackDispatcherCompat {
   public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
      return activity.getOnBackInvokedDispatcher();
   }
}
