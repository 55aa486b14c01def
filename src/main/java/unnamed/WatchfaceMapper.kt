package unnamed

/**
 * Only drafts (ParseDraftWatchface) and live faces (ParseLiveWatchface) map; any other source
 * throws IllegalStateException.
 */
fun SerializedBase.toWatchface(): Watchface = when (this) {
    is ParseDraftWatchface -> {
        // A draft with no preview gets a UrlResource of two empty strings; its preview is never
        // null. Drafts always get zero counts, no tags or categories, isPremium and isDeleted
        // false, and an empty title if none is found. An empty description counts as missing, so
        // it falls through to desc, then null.
        Watchface(
            id = objectId,
            title = draftTitle ?: "",
            roundPreview = draftPreview?.toImageRef() ?: UrlResource("", ""),
            livePreview = livePreview?.toImageRef(),
            user = author.toUser(),
            createdAt = Timestamp.parse(createdAt),
            updatedAt = Timestamp.parse(updatedAt),
            status = "draft",
            watchfaceDescription = description?.takeIf { it.isNotEmpty() }
                ?: desc?.takeIf { it.isNotEmpty() },
            featureList = featuresArray,
            userTags = emptyList(),
            userCategories = emptyList(),
            isPremium = false,
            watchfaceFile = (faceData ?: optimizedFile)?.toImageRef(),
            veeWatchfaceFile = veeFaceData?.toImageRef(),
            appleWatchfaceFile = (appleFaceData ?: appleDraftFaceData)?.toImageRef(),
            googlePlayId = null,
            targetPlatforms = ArrayList(targetPlatforms),
            syncCount = 0,
            weeklySyncCount = 0,
            capabilities = capabilities,
            resources = parseWatchfaceResources?.mapTo(ArrayList()) { it.url.url },
            oprValue = oprValue,
            dimPreview = draftDimPreview?.toImageRef(),
            dimRoundPreview = draftDimRoundPreview?.toImageRef(),
            chime = null,
            draftChime = draftChime?.toImageRef(),
            favoriteCount = favoriteCount,
            syncingRestriction = syncingRestriction,
            internalTags = internalTags,
            commentCount = commentCount,
            isDeleted = false,
            deleteReason = null,
            sourceFile = null,
            overrideRenderPreviews = false,
            aiGenerated = false,
            visibility = parseVisibility(null)
        )
    }
    is ParseLiveWatchface -> this.toLiveWatchface()
    else -> throw IllegalStateException("Invalid watchface type")
}

/**
 * A missing title becomes "Untitled", and only status "deleted" marks the watchface deleted.
 */
fun ParseLiveWatchface.toLiveWatchface(): Watchface = Watchface(
    id = objectId,
    title = this.title ?: "Untitled",
    roundPreview = (preview?.toImageRef() ?: UrlResource("", "")),
    livePreview = livePreview?.toImageRef(),
    user = author.toUser(),
    createdAt = Timestamp.parse(createdAt),
    updatedAt = Timestamp.parse(updatedAt),
    status = "live",
    watchfaceDescription = description?.takeIf { it.isNotEmpty() }
        ?: desc?.takeIf { it.isNotEmpty() },
    featureList = featuresArray,
    userTags = userTags ?: emptyList(),
    userCategories = userCategories ?: emptyList(),
    isPremium = premium,
    watchfaceFile = faceData?.toImageRef(),
    veeWatchfaceFile = veeFaceData?.toImageRef(),
    appleWatchfaceFile = appleFaceData?.toImageRef(),
    googlePlayId = googlePlayId,
    targetPlatforms = ArrayList(targetPlatforms),
    syncCount = syncCount,
    weeklySyncCount = weeklySyncCount,
    capabilities = capabilities,
    resources = parseWatchfaceResources?.mapTo(ArrayList()) { it.url.url },
    oprValue = oprValue,
    dimPreview = dimPreview?.toImageRef(),
    dimRoundPreview = dimRoundPreview?.toImageRef(),
    chime = chime?.toImageRef(),
    draftChime = draftChime?.toImageRef(),
    favoriteCount = favoriteCount,
    syncingRestriction = syncingRestriction,
    internalTags = internalTags ?: emptyList(),
    commentCount = commentCount,
    isDeleted = status == "deleted",
    deleteReason = deleteReason,
    sourceFile = null,
    overrideRenderPreviews = false,
    aiGenerated = false,
    visibility = parseVisibility(null)
)

/**
 * Matching is case-sensitive: null or "" is PUBLIC, but "Unlisted" or any other text is UNKNOWN.
 */
fun parseVisibility(visibility: String?): Watchface.Visibility = when (visibility) {
    null, "public", "" -> Watchface.Visibility.PUBLIC
    "unlisted" -> Watchface.Visibility.UNLISTED
    else -> Watchface.Visibility.UNKNOWN
}

/** A file as the screens show it: its name and where to load it from. */
fun ParseFile2.toImageRef(): UrlResource = UrlResource(name ?: "", url)

fun ParseFile.toImageRef(): UrlResource = UrlResource(name, url)

/** The designer of a face, or the author of a comment, as the screens show them. */
fun CommentDto.toUser(): UserProfile2 = UserProfile2(
    id = id,
    email = email,
    displayName = username,
    avatar = avatar?.toImageRef(),
    verificationType = verificationType,
    followerCount = followerCount,
    followingCount = followingCount,
    samsungPushToken = samsungPushToken,
    androidPushToken = androidPushToken,
    rolesArray = rolesArray,
    status = status,
    isBetaOptIn = betaOptIn,
    bio = bio,
    coverImage = coverImage,
    syncCountWeekly = syncCountWeekly,
    url = url,
    urlSlug = urlSlug,
    wearableDeviceName = wearableDeviceName,
    currentSelectedDeviceName = currentSelectedDeviceName,
    userRelation = userRelation,
    userSocials = UserSocials(instagramHandle, dribbleHandle, facebookHandle, twitterHandle),
    currentWatchfaceId = null,
    syncHistory = null,
    userCategory = userCategory,
)
