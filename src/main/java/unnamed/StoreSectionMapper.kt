/*
 * Maps Parse store section objects into the featured store's data models, with one function per
 * section kind. Each model gets the section's id, order and generated-section flag. Its layout
 * goes through toSectionType, so an unknown layout name becomes a list row. Nested collections,
 * users, images and faces go through their extension converters, and toAccentColor splits the
 * header's colour string into channels.
 */
package unnamed

import kotlinx.datetime.Instant

/** The server's store sections as the featured store's section models (StorefrontSectionsRepository). */
object StoreSectionMapper {
    /** The server's "visual" name of a section's layout; a name it does not know is a list row. */
    fun toSectionType(visualType: String): SectionType =
        SectionType.entries.firstOrNull { it.analyticsValue == visualType } ?: SectionType.LIST

    /**
     * isGeneratedSection carries the Parse object's isFakeParseObject flag.
     */
    fun toWatchfaceSection(section: ParseWatchfaceStoreSection): WatchfaceStoreSection = WatchfaceStoreSection(
        id = section.objectId,
        visualType = toSectionType(section.visualType),
        order = section.order,
        isGeneratedSection = section.isFakeParseObject,
        name = section.name,
        description = section.description,
        targetCollection = section.targetCollection.let {
            // expiresAt parses the sale expiry date's string value as an Instant. A missing date
            // gives null, while a string Instant.parse can't read throws.
            StoreSectionCollection(
                id = it.objectId,
                title = it.title,
                heroArt = it.heroArt?.toImageRef(),
                owner = it.owner?.toUser(),
                watchfaces = it.watchfaces.map { watchface -> watchface.toLiveWatchface() },
                googlePlayId = it.collectionGooglePlayId,
                flashSaleGooglePlayId = it.flashSaleGooglePlayId,
                expiresAt = it.saleExpiryDate?.let { date -> Instant.parse(date.value) },
            )
        },
    )

    /**
     * The converted users are put in a new ArrayList, so the model does not share a list with the
     * Parse object.
     */
    fun toUserList(userList: ParseUserList): DataUserList = DataUserList(
        id = userList.objectId,
        status = userList.status,
        slug = userList.slug,
        users = ArrayList(userList.users.map { it.toUser() }),
        name = userList.name,
        description = userList.description,
    )

    /**
     * The target wrist selfies are passed on as they are, without conversion.
     */
    fun toWristSelfieSection(section: ParseWristSelfieStoreSection): DataWristSelfieStoreSection =
        DataWristSelfieStoreSection(
            id = section.objectId,
            visualType = toSectionType(section.visualType),
            order = section.order,
            isGeneratedSection = section.isFakeParseObject,
            targetWristSelfies = section.targetWristSelfies,
            name = section.name,
            description = section.description,
        )

    /**
     * The banner image is wrapped as a remote image source. A missing accent colour, or one that
     * toAccentColor rejects, leaves accentColor null.
     */
    fun toImageHeaderSection(section: ParseStorefrontImageHeaderSection): StorefrontImageHeaderSection =
        StorefrontImageHeaderSection(
            id = section.objectId,
            visualType = toSectionType(section.visualType),
            order = section.order,
            isGeneratedSection = section.isFakeParseObject,
            title = section.title,
            description = section.description,
            artwork = RemoteImageSource(section.bannerImage.toImageRef()),
            accentColor = section.accentColor?.let { toAccentColor(it) },
        )

    /**
     * Each sub-section of a mini hero is one page; its target is the collection (or, for a users
     * mini hero, the collection's owner) with the collection's hero art.
     */
    fun toMiniHeroSection(section: ParseStorefrontMiniHeroSection): DataStorefrontMiniHeroSection =
        DataStorefrontMiniHeroSection(
            id = section.objectId,
            visualType = toSectionType(section.visualType),
            order = section.order,
            isGeneratedSection = section.isFakeParseObject,
            title = section.title,
            targetSections = section.targetSections.map { sub ->
                val collection = sub.targetCollection
                // For a users mini hero (contentType contains "users"), the page id is the
                // collection owner's id, or the collection's own id when it has no owner.
                // Otherwise the page id is always the collection id.
                val dataId = if (section.contentType.contains("users")) collection.owner?.id ?: collection.objectId else collection.objectId
                // Each sub-section yields a single target: that id, the sub-section's object id,
                // and the hero art URL (empty when there is no hero art).
                StorefrontMiniHeroSection(
                    sectionType = sub.navigationTarget,
                    targetSections = listOf(StorefrontMiniHeroTarget(DataUrl(dataId, sub.objectId, collection.heroArt?.url ?: ""))),
                )
            },
            contentType = if (section.contentType.contains("users")) ItemKind.USERS else ItemKind.COLLECTIONS,
        )

    /**
     * The chart's entries are the section's target watchfaces, converted in their order.
     */
    fun toTopChartsSection(section: ParseStorefrontTopChartsSection): DataStorefrontTopChartsSection =
        DataStorefrontTopChartsSection(
            id = section.objectId,
            visualType = toSectionType(section.visualType),
            order = section.order,
            isGeneratedSection = section.isFakeParseObject,
            title = section.title,
            targetSections = section.targetWatchfaces.map { it.toLiveWatchface() },
        )

    /** A "#RRGGBB" colour; anything else gives no accent. */
    private fun toAccentColor(hex: String): AccentColor? {
        // For example, "#1A2B3C" loses the hash, keeps six characters and parses as 0x1A2B3C;
        // "1A2B3C" works too. "#FFF" or non-hex text gives null.
        val rgb = hex.removePrefix("#").takeIf { it.length == 6 }?.toIntOrNull(16) ?: return null
        // Shifting and masking split 0x1A2B3C into red 0x1A (26), green 0x2B (43) and blue 0x3C
        // (60).
        return AccentColor(rgb shr 16 and 0xFF, rgb shr 8 and 0xFF, rgb and 0xFF)
    }
}
