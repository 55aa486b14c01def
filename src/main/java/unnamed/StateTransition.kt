package unnamed

/** A move of the sync button: to the state view handed it ([CURRENT]) or away from it ([NEXT]). */
enum class StateTransition {
    CURRENT,
    NEXT,
}
