/*
 * Reuses one fixed pattern as the first constructor argument and as the TagRegistry lookup key.
 */
package unnamed

class MonthDayFormat : FormattedStringMetric(
    "DMMMM",
    TagRegistry.getRefreshRate("DMMMM"),
    "MMMM"
)
