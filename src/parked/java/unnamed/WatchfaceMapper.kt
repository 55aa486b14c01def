package unnamed

/**
 * Only DraftWatchface and LiveWatchface map; any other source throws IllegalStateException.
 */
fun WatchfaceSource.toWatchface(): Watchface = when (this) {
    is DraftWatchface -> {
        // The draft-only preview is tried only for AI-generated drafts. If every image is missing,
        // preview becomes an ImageRef of two empty strings and is never null.
        val preview = roundPreview?.toImageRef()
            ?: (if (isAiGenerated) draftRoundPreview?.toImageRef() else null)
            ?: previewRoundImage?.toImageRef()
            ?: ImageRef("", "")
        // Unlike preview, this stays null when all three sources are missing.
        val livePreview = (this.livePreview ?: livePreviewFallback ?: previewRoundImage)?.toImageRef()
        // Drafts always get zero counts, no tags or categories, isPremium and isDeleted false, and
        // an empty title if none is found. thumbnail and previewAnimation both come from chime. An
        // empty description counts as missing, so it falls through to draftDescription, then null.
        Watchface(
            id = id,
            title = title ?: (if (isAiGenerated) draftTitle else null) ?: "",
            preview = preview,
            livePreview = livePreview,
            user = user.toUser(),
            createdAt = Timestamp.parse(createdAt),
            updatedAt = Timestamp.parse(updatedAt),
            status = "draft",
            description = description?.takeIf { it.isNotEmpty() }
                ?: draftDescription?.takeIf { it.isNotEmpty() },
            features = features,
            userTags = emptyList(),
            userCategories = emptyList(),
            isPremium = false,
            definitionUrl = watchfaceFile?.toImageRef()
                ?: watchfaceFileFallback?.toImageRef()
                ?: if (isAiGenerated) sourceFile?.toImageRef() else null,
            veeDefinitionUrl = veeWatchfaceFile?.toImageRef(),
            appleDefinitionUrl = (appleWatchfaceFile ?: appleWatchfaceFileFallback)?.toImageRef(),
            googlePlayId = null,
            targetPlatforms = targetPlatforms.map { SyncSource.parse(it) },
            syncCount = 0,
            weeklySyncCount = 0,
            capabilities = capabilities,
            resources = resources?.map { it.toResource() },
            oprValue = oprValue,
            dimPreview = dimPreview?.toImageRef(),
            dimRoundPreview = dimRoundPreview?.toImageRef(),
            thumbnail = chime?.toImageRef(),
            previewAnimation = chime?.toImageRef(),
            favoritesCount = favoriteCount,
            magicSyncStatus = syncingRestriction,
            internalTags = internalTags ?: emptyList(),
            commentCount = commentCount,
            isDeleted = false,
            deleteReason = null,
            previewImage = (watchfaceFile ?: if (isAiGenerated) sourceFile else null)?.toImageRef(),
            overrideRenderPreviews = overrideRenderPreviews,
            isAiGenerated = isAiGenerated,
            visibility = parseVisibility(visibilityText)
        )
    }
    is LiveWatchface -> this.toLiveWatchface()
    else -> throw IllegalStateException("Invalid watchface type")
}

/**
 * A missing title becomes "Untitled", and only status "deleted" marks the watchface deleted.
 * previewAnimation reads draftChime here, not chime.
 */
fun LiveWatchface.toLiveWatchface(): Watchface = Watchface(
    id = id,
    title = this.title ?: "Untitled",
    preview = (roundPreview?.toImageRef() ?: ImageRef("", "")),
    livePreview = (livePreview ?: livePreviewFallback)?.toImageRef(),
    user = user.toUser(),
    createdAt = Timestamp.parse(createdAt),
    updatedAt = Timestamp.parse(updatedAt),
    status = "live",
    description = description?.takeIf { it.isNotEmpty() }
        ?: descriptionFallback?.takeIf { it.isNotEmpty() },
    features = features,
    userTags = userTags ?: emptyList(),
    userCategories = userCategories ?: emptyList(),
    isPremium = isPremium,
    definitionUrl = (watchfaceFile ?: if (isAiGenerated) sourceFile else null)?.toImageRef(),
    veeDefinitionUrl = veeWatchfaceFile?.toImageRef(),
    appleDefinitionUrl = appleWatchfaceFile?.toImageRef(),
    googlePlayId = googlePlayId,
    targetPlatforms = targetPlatforms.map { SyncSource.parse(it) },
    syncCount = syncCount,
    weeklySyncCount = weeklySyncCount,
    capabilities = capabilities,
    resources = resources?.map { it.toResource() },
    oprValue = oprValue,
    dimPreview = dimPreview?.toImageRef(),
    dimRoundPreview = dimRoundPreview?.toImageRef(),
    thumbnail = chime?.toImageRef(),
    previewAnimation = draftChime?.toImageRef(),
    favoritesCount = favoriteCount,
    magicSyncStatus = syncingRestriction,
    internalTags = internalTags ?: emptyList(),
    commentCount = commentCount,
    isDeleted = status == "deleted",
    deleteReason = deleteReason,
    previewImage = sourceFile?.toImageRef(),
    overrideRenderPreviews = overrideRenderPreviews,
    isAiGenerated = isAiGenerated,
    visibility = parseVisibility(visibility)
)

/**
 * Matching is case-sensitive: null or "" is PUBLIC, but "Unlisted" or any other text is UNKNOWN.
 */
fun parseVisibility(visibility: String?): Visibility = when (visibility) {
    null, "public", "" -> Visibility.PUBLIC
    "unlisted" -> Visibility.UNLISTED
    else -> Visibility.UNKNOWN
}

/**
 * Any contentType other than "video", including null, maps to IMAGE.
 */
fun MediaSource.toMediaItem(): MediaItem = MediaItem(
    id = objectId,
    image = file.toImageRef(),
    type = when (contentType) {
        "image" -> MediaType.IMAGE
        "video" -> MediaType.VIDEO
        else -> MediaType.IMAGE
    },
    resizedImage = preview?.toImageRef(),
    createdAt = Timestamp.parse(createdAt),
    updatedAt = Timestamp.parse(updatedAt)
)
