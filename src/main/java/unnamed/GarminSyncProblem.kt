package unnamed

/**
 * Why a face did not reach the Garmin watch; [stringResourceId] names the message the screen shows.
 */
enum class GarminSyncProblem(val stringResourceId: String) {
    GARMIN_CONNECT_UNAVAILABLE("garmin_sync_connect_unavailable"),
    WATCH_NOT_CONNECTED("garmin_sync_watch_not_connected"),
    RUNTIME_NOT_INSTALLED("garmin_sync_runtime_not_installed"),
    NOT_AVAILABLE_FOR_WATCH("garmin_sync_not_available_for_watch"),
    FACE_NOT_DRAWN("garmin_sync_face_not_drawn"),
    FACE_TOO_LARGE("garmin_sync_face_too_large"),
    UPDATE_PHONE_APP("garmin_sync_update_phone_app"),
    UPDATE_WATCH_APP("garmin_sync_update_watch_app"),
    NO_ROOM_ON_WATCH("garmin_sync_no_room_on_watch"),
    IMAGES_UNAVAILABLE("garmin_sync_images_unavailable"),
    INTERRUPTED("garmin_sync_interrupted"),
}
