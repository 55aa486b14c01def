package unnamed

/** What a new Look's file is. */
enum class LooksFileType {
    IMAGE,
    VIDEO,
}
