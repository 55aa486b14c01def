package time

/** How faces show the hour. */
object TimeFormat {
    enum class HourFormat {
        TWELVE_HOUR,
        TWENTY_FOUR_HOUR,
    }
}
