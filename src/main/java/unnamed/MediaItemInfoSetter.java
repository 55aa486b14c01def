package unnamed;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;

/** Sets the output media item info on an editing event builder. */
public final class MediaItemInfoSetter {
  /**
   * Sets the output media item info on the given builder in place; nothing is returned.
   */
  public static void setOutputInfo(EditingEndedEvent.Builder builder,
          MediaItemInfo outputMediaItemInfo) {
    builder.setOutputMediaItemInfo(outputMediaItemInfo);
  }
}
