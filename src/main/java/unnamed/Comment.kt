/*
 * Holds one comment's author, text, creation times, optional parent id and flagged state.
 */
package unnamed

open class Comment(
    open val objectId: String,
    open val author: UserProfile2,
    open val text: String,
    open val createdAt: String,
    open val formattedCreatedAt: String,
    updatedAt: String,
    open val parentId: String?,
    open val flagged: Boolean,
)
