package unnamed

/** The state of a face's lock (a face that unlocks with a key), as LockManager stores it and sends it in its broadcasts. */
enum class LockState {
    LOCKED,
    UNLOCKED,
    UNOPENED,
}
