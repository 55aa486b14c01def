/*
 * Read-only description of a watch face: text fields, links, counts and timestamps, plus optional
 * component and tag lists.
 */
package unnamed

interface WatchfaceInfo {
    val shareUrl: String?
    val name: String?
    val category: UserInfo2?
    val updatedAt: Long
    val subtitle: String?
    val title: String?
    val rating: Int?
    val previewUrl: String?
    val createdBy: String?
    val deviceModel: String?
    val author: String?
    val version: String?
    val thumbnailUrl: String?
    val locale: String?
    val downloadCount: Long
    val components: List<WatchfaceComponent>?
    val backgroundUrl: String?
    val description: String?
    val createdAt: Long
    val tags: List<WatchfaceObject>?
    val status: String?
}
