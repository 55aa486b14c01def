package unnamed

/**
 * Builds a [StatusRecord] from its id, name, description and status.
 */
class CommentItemFactory : EntryVisitor {
    override fun create(id: Any?, name: Any?, description: Any?, status: Any?): Any =
        StatusRecord(id as String, name as String, description as String, status as String)
}
