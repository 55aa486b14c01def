/*
 * Holds attribution windows, limits and on/off flags for notifications and IAM; every field is
 * nullable and defaults to null.
 */
package unnamed

public class AttributionSettings(
  public val indirectNotificationAttributionWindow: Int? = null,
  public val notificationLimit: Int? = null,
  public val indirectIAMAttributionWindow: Int? = null,
  public val iamLimit: Int? = null,
  public val isDirectEnabled: Boolean? = null,
  public val isIndirectEnabled: Boolean? = null,
  public val isUnattributedEnabled: Boolean? = null,
)
