/*
 * Holds one internal ad: its placement, link, styling, target ids and optional banner text and
 * image URLs, with equality and copying from the data class.
 */
package unnamed

data class InternalAd(
    val id: String,
    val placement: AdPlacement,
    val url: String,
    val urlDescription: String,
    val buttonColor: String,
    val style: String,
    val targetIds: List<String>,
    val bannerText: String?,
    val iconUrl: String?,
    val backgroundUrl: String?
) {

    /**
     * All ten fields appear in declaration order, under a class label that differs from
     * InternalAd.
     */
    override fun toString(): String {
        return "FacerInternalAd(id=$id, placement=$placement, url=$url, urlDescription=$urlDescription, buttonColor=$buttonColor, style=$style, targetIds=$targetIds, bannerText=$bannerText, iconUrl=$iconUrl, backgroundUrl=$backgroundUrl)"
    }
}
