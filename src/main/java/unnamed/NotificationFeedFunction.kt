package unnamed

/**
 * Parse Cloud Function used to fetch the notification feed.
 */
public class NotificationFeedFunction(path: String) : FunctionUrl(path)
{
	public companion object
	{
		// One shared instance for the feed path, so callers reuse it.
		@JvmField
		public val NOTIFICATION_FEED_FUNCTION: NotificationFeedFunction =
			NotificationFeedFunction("parse/functions/getNotificationFeed")
	}
}
