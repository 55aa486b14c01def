package unnamed;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Model class for the Parse "NotificationFeedItem" class.
 */
@ParseClassName("NotificationFeedItem")
public final class NotificationFeedItem extends ParseObject {
}
