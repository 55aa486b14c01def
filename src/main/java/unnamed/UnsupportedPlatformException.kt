package unnamed

/** Thrown by a platform-specific call made on a platform that does not have it. */
class UnsupportedPlatformException(message: String, val code: Int?) : Exception(message)
