/*
 * Exposes sourceData as the handle's data and startTime as its size, and reports no resource type.
 */
package unnamed

class ThemeState(
  val startTime: Long,
  val sourceData: SourceData
) : ResourceHandle()
{
  override fun getType(): ResourceType? = null
  override fun getData(): ResourceData = sourceData
  override fun getSize(): Long = startTime
}
