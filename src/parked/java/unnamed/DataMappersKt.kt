/*
 * Converts between the network user object CommentDto, the stored User record and the UserProfile2
 * detail model. toRecord and toModel go in opposite directions: one flattens nested files and
 * objects to URLs and ids, and the other rebuilds them. toDetailRecord groups the four social
 * handles into UserSocials and reduces sync history to the latest timestamp per watchface through
 * toPriorityMap.
 */
package unnamed

/**
 * Counts widen to Long and the verification type is stored as its string name; the selected device
 * name is always stored empty rather than copied from the DTO.
 */
fun CommentDto.toRecord(): User = User(
    userId = this.id,
    avatar = this.avatar?.url,
    verificationType = this.verificationType.toString(),
    followerCount = this.followerCount.toLong(),
    followingCount = this.followingCount.toLong(),
    coverImage = this.coverImage?.url,

    syncCountWeekly = this.syncCountWeekly.toLong(),
    currentWatchfaceId = this.currentWatchface?.objectId,
    displayName = this.username,
    samsungPushToken = this.samsungPushToken,
    androidPushToken = this.androidPushToken,
    rolesArray = this.rolesArray,
    status = this.status,
    betaOptIn = this.betaOptIn,
    bio = this.bio,
    email = this.email,
    url = this.url,
    urlSlug = this.urlSlug,
    currentSelectedDeviceName = "",
    wearableDeviceName = this.wearableDeviceName,
    twitterHandle = this.twitterHandle,
    dribbleHandle = this.dribbleHandle,
    facebookHandle = this.facebookHandle,
    instagramHandle = this.instagramHandle
)

fun CommentDto.toDetailRecord(): UserProfile2 {
    val userSocials = UserSocials(
        instagram = this.instagramHandle,
        dribbble = this.dribbleHandle,
        facebook = this.facebookHandle,
        twitter = this.twitterHandle
    )
    // priorityWatchfaceIds stays null when the DTO has no sync history, rather than becoming an
    // empty map.
    return UserProfile2(
        id = this.id,
        avatar = this.avatar?.toImageModel(),
        socials = userSocials,

        currentWatchfaceId = this.currentWatchface?.objectId,
        priorityWatchfaceIds = this.syncHistory?.toPriorityMap(),

        userRelation = this.userRelation,
        userCategory = this.userCategory,

        email = this.email,
        username = this.username,
        verificationType = this.verificationType,
        followerCount = this.followerCount,
        followingCount = this.followingCount,
        samsungPushToken = this.samsungPushToken,
        androidPushToken = this.androidPushToken,
        rolesArray = this.rolesArray,
        status = this.status,
        betaOptIn = this.betaOptIn,
        bio = this.bio,
        coverImage = this.coverImage,
        syncCountWeekly = this.syncCountWeekly,
        url = this.url,
        urlSlug = this.urlSlug,
        wearableDeviceName = this.wearableDeviceName,
        currentSelectedDeviceName = this.currentSelectedDeviceName,
    )
}


/**
 * Keeps the latest timestamp seen for each watchface id, whatever the list order. Example: entries
 * (A, 10:00), (A, 09:00), (B, 08:00) give A to 10:00 and B to 08:00.
 */
fun List<ParseWatchfaceSyncHistoryElement>.toPriorityMap(): Map<String, Instant2> =
    buildMap {
        this@toPriorityMap.forEach { element ->
            val watchfaceId = element.watchfaceIdReference.objectId
            // Any exception from parsing propagates out of toPriorityMap, since nothing here
            // catches it.
            val timestamp = Instant2.parse(element.timestamp.value)
            when (val existingValue: Instant2? = get(watchfaceId)) {
                null -> this[watchfaceId] = timestamp
                else -> {
                    // With equal timestamps the entry stored first is kept, because only a
                    // strictly later one replaces it.
                    if (timestamp > existingValue) {
                        this[watchfaceId] = timestamp
                    }
                }
            }
        }
    }

/**
 * Reverses toRecord; nullable counts default to 0, a missing verification type to UNVERIFIED and a
 * missing url to an empty string.
 */
fun User.toModel(): CommentDto = CommentDto(
    id = this.userId,
    username = this.displayName,
    avatar = this.avatar?.let { ParseFile2(url = it) },
    email = this.email,
    verificationType = this.verificationType?.let { VerificationType.valueOf(it) } ?: VerificationType.UNVERIFIED,
    followerCount = this.followerCount?.toInt() ?: 0,
    followingCount = this.followingCount?.toInt() ?: 0,
    samsungPushToken = this.samsungPushToken,
    androidPushToken = this.androidPushToken,
    rolesArray = this.rolesArray,
    status = this.status,
    betaOptIn = this.betaOptIn,
    bio = this.bio,
    coverImage = this.coverImage?.let { ParseFile2(it) },
    syncCountWeekly = this.syncCountWeekly?.toInt() ?: 0,
    url = this.url ?: "",
    urlSlug = this.urlSlug,
    wearableDeviceName = this.wearableDeviceName,

    twitterHandle = this.twitterHandle,
    facebookHandle = this.facebookHandle,
    dribbleHandle = this.dribbleHandle,
    instagramHandle = this.instagramHandle,

    currentWatchface = this.currentWatchfaceId?.let { ParseObject2(objectId = it) }
)
