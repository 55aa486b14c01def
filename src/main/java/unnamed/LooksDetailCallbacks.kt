package unnamed

/** What the Look detail screen asks its host for. */
interface LooksDetailCallbacks {
    /** The user wants to like or comment but is not signed in. */
    fun showRegistration()
}

/** The host's answers to the Look detail screen's buttons. */
class LooksDetailActions(
    val share: (ParseLooks) -> Unit,
    val delete: (String) -> Unit,
    val setWristSelfie: (String) -> Unit,
    val openUserProfile: (String) -> Unit,
)
