package unnamed

/** A badge update for the bottom bar tab that [tag] names ("target_watchbox", "target_explore", "target_notifications"). */
class TabEvent(@JvmField val tag: String, @JvmField val badgeCount: Int)
