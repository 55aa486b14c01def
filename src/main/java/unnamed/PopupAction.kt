package unnamed

/** Which of a featured-store popup card's two buttons was tapped. */
enum class PopupAction {
    Positive,
    Negative,
}
