package unnamed

/**
 * A notification paired with its result.
 */
public interface NotificationResult
{
	// The notification this result refers to.
	public val notification: FeedNotification

	public val result: NotificationOutcome
}
