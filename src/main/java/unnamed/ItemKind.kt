package unnamed

/** What a featured-store mini hero section pages through ("contentType": users or collections). */
enum class ItemKind {
    USERS,
    COLLECTIONS,
}
