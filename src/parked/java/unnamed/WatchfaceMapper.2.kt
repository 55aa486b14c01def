/*
 * Converts comments between the fetched record, the data model and the stored entity.
 * toDataComment copies the record's fields and turns the author, attachment file and pointers into
 * their data forms. toCommentEntity rebuilds a ParseUser2 from the data author and encodes it to a
 * JSON string. It then fills the entity's own fields with defaults.
 */
package unnamed

object WatchfaceMapper {
    fun toDataComment(l: CommentRecord): DataWatchfaceComment {
        val id = l.objectId
        val author = ValueWrapper.toDataUser(l.author)
        // A missing attachment or file leaves the attachment null, and missing watchface or reply
        // pointers give null ids.
        val avatar = l.attachment?.file
        return DataWatchfaceComment(
            id = id,
            author = author,
            message = l.message,
            date = l.createdAt,
            attachment = avatar?.let { ComposeUiNodeLayoutKt.toDataImage(it) },
            watchfaceId = l.watchface?.id,
            replyToId = l.replyTo?.id,
        )
    }

    fun toCommentEntity(
        oe: DataWatchfaceComment,
        fallbackWatchfaceId: String,
    ): CommentEntity {
        // The author is stored only as this encoded string, so the fields copied below decide
        // which user data the entity keeps.
        val author = JsonCodec.shared.encode(
            ParseUser2.Companion.serializer(),
            oe.author.run {
                // Most fields are copied directly. avatarLarge keeps only the image url in a new
                // RemoteFile, four fields come from the author's links object, and bioText is
                // wrapped in an ObjectPointer when present.
                ParseUser2(
                    objectId = objectId,
                    avatar = avatar,
                    avatarLarge = avatarImage?.let { RemoteFile(it.url) },
                    displayName = displayName,
                    verificationType = verificationType,
                    followerCount = followerCount,
                    followingCount = followingCount,
                    samsungPushToken = samsungPushToken,
                    androidPushToken = androidPushToken,
                    roles = roles,
                    status = status,
                    isBetaOptIn = isBetaOptIn,
                    bio = bio,
                    coverImage = coverImage,
                    syncCountWeekly = syncCountWeekly,
                    url = url,
                    urlSlug = urlSlug,
                    wearableDeviceName = wearableDeviceName,
                    currentSelectedDeviceName = currentSelectedDeviceName,
                    userRelation = userRelation,
                    newUserRelation = links.newUserRelation,
                    emailVerified = links.emailVerified,
                    website = links.website,
                    socialLink = links.socialLink,
                    bioText = bioText?.let { ObjectPointer(it) },
                )
            },
        )

        // A null watchfaceId falls back to the caller's id. The date doubles as the index, the pin
        // flag and the like and hate counts are set to false and zero rather than copied, and
        // imageUrl is null without an attachment.
        return CommentEntity(
            id = oe.id,
            watchfaceId = oe.watchfaceId ?: fallbackWatchfaceId,
            author = author,
            message = oe.message,
            date = oe.date,
            index = oe.date,
            isPinned = false,
            likeCount = 0L,
            hateCount = 0L,
            replyToId = oe.replyToId,
            imageUrl = oe.attachment?.url,
        )
    }
}
