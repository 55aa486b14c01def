package unnamed

/**
 * Two callbacks sharing one class, chosen by [mode]:
 * Mode 0: Koin single definition building a NotificationFeedRepository.
 * Other modes: returns the second argument, the following user id.
 */
class DualModeLambda(
    val mode: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // One instance serves a single mode; the mode fixes how both arguments are read.
        return when (mode) {
            0 -> {
                val scope = p1 as Scope
                // The parameters cast is a type check only; the value is unused.
                p2 as sr2
                val store = scope.get<FeedStore>()
                val source = scope.get<FeedSourceProvider>().source()
                val config = scope.get<FeedConfig>()
                val api = scope.createApi("NotificationFeedApi")
                NotificationFeedRepository(source, store, api, config)
            }
            else -> {
                // The first argument must be a String but is otherwise ignored.
                p1 as String
                val followingUserId = p2 as String
                followingUserId
            }
        }
    }
}
