/*
 * Adds the given MediaItemInfo to an EditingEndedEvent.Builder as one input media item.
 */
package unnamed;

import android.media.metrics.EditingEndedEvent;
import android.media.metrics.MediaItemInfo;

public final class EditingEventHelper {
  public static void addInputMediaItem(EditingEndedEvent.Builder builder, MediaItemInfo mediaItemInfo) {
    builder.addInputMediaItemInfo(mediaItemInfo);
  }
}
