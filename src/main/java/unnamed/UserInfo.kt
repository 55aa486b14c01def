package unnamed

/** A user's public profile, as screens pass it around. */
class UserInfo
