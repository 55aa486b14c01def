/*
 * Declares two callbacks, each receiving an Activity; implementers decide what each one does.
 */
package unnamed

import android.app.Activity

public interface ActivityCallbacks {
  public fun onActivityAvailable(activity: Activity)

  public fun onActivityStopped(activity: Activity)
}
