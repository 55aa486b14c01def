package unnamed

/** The watch's answer to a face transfer, when it refuses or stops one. */
enum class ReplyStatus {
    UPDATE_PHONE_APP,
    UPDATE_WATCH_APP,
    FACE_TOO_LARGE,
    NO_ROOM_ON_WATCH,
    IMAGES_UNAVAILABLE,
    NOT_AVAILABLE_FOR_WATCH,
    INTERRUPTED,
}
