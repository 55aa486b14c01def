/*
 * Holds a fixed, read-only list of thirty WatchFeature entries, each pairing a display label with
 * a number and a lowercase tag. The list is built once, when the object is first accessed, and
 * keeps the order written. Every tag is distinct, but the numbers are not, so a number alone does
 * not identify an entry.
 */
package unnamed

object WatchFeatureCatalog {

    val features : List<WatchFeature>

    init {
        // Four entries share 2131231251 (Animations, Dynamic backgrounds, Tappable, Interactive)
        // and two share 2131231248 (Temperature indicator, Barometer). Tags can overlap as
        // prefixes: a prefix match on "ios" would hit three entries.
        features = listOf(
            WatchFeature("Apple Watch", 2131231247, "ios"),
            WatchFeature("Android", 2131231246, "android"),
            WatchFeature("Tizen", 2131231266, "tizen"),
            WatchFeature("Themes", 2131231265, "customizable"),
            WatchFeature("Complications", 2131231254, "complications"),
            WatchFeature("12/24 Hour Format", 2131231242, "universaltime"),
            WatchFeature("Analog", 2131231245, "analog"),
            WatchFeature("Digital", 2131231256, "digital"),
            WatchFeature("Date", 2131231255, "date"),
            WatchFeature("Watch Battery", 2131231249, "battery"),
            WatchFeature("Phone Battery", 2131231260, "phonebattery"),
            WatchFeature("Weather", 2131231267, "weather"),
            WatchFeature("Motion Sensor", 2131231262, "motion"),
            WatchFeature("Steps", 2131231263, "steps"),
            WatchFeature("Heart Rate", 2131231257, "heartrate"),
            WatchFeature("Single Photo Watchface", 2131231259, "ios single photo"),
            WatchFeature("Photo Album Watchface", 2131231258, "ios photo album"),
            WatchFeature("Animations", 2131231251, "animated"),
            WatchFeature("Dynamic backgrounds", 2131231251, "backgrounds"),
            WatchFeature("Tappable", 2131231251, "tappable"),
            WatchFeature("Temperature indicator", 2131231248, "temperature"),
            WatchFeature("Chrono", 2131231264, "stopwatch"),
            WatchFeature("Interactive", 2131231251, "interactive"),
            WatchFeature("Compass", 2131231253, "compass"),
            WatchFeature("Barometer", 2131231248, "barometer"),
            WatchFeature("Activity", 2131231244, "activity"),
            WatchFeature("Location", 2131231261, "location"),
            WatchFeature("Shader", 2131231250, "shader"),
            WatchFeature("3D Model", 2131231243, "3d-model"),
            WatchFeature("Chime", 2131231252, "hourlychime")
        )
    }
}
