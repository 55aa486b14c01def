/*
 * Builds one process-wide table of tag metadata. Each tag literal or key gets an integer index, a
 * default refresh rate in milliseconds and a list of the watch features it depends on. The init
 * block runs once and appends 315 TagMeta entries in a fixed order. Each entry draws its index
 * from tagIndexCounter at the moment it is constructed. Because the counter starts at zero and
 * each entry takes exactly one value, an entry's tagIndex equals its position in allTags when init
 * finishes. The count constants decide how many per-group, per-channel and per-slot entries are
 * generated.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * A Kotlin object has a single instance. Its property initializers and init block run in source
 * order on first access to a non-const member, under the JVM class-initialization lock, so first
 * readers see the finished list. Declaration order matters here: the millisecond values,
 * tagIndexCounter and allTags all sit above init. A val moved below init would still be unset (0.0
 * or null) while init runs.
 */
object TagRegistry {

    /**
     * 30.0 ms. TimeUnit.MILLISECONDS.toMillis returns its argument unchanged, so this is 30 as a
     * Double. Only the last entry of init, FPS_KEY, uses it.
     */
    val shortMs = TimeUnit.MILLISECONDS.toMillis(30L).toDouble()
    /**
     * 100.0 ms and private to the registry. It is used by DWFM, the three CMP entries and the
     * three ORIENTATION_*_KEY entries.
     */
    private val hundredMs = TimeUnit.MILLISECONDS.toMillis(100L).toDouble()
    /**
     * 1000.0 ms. It is also the default refresh rate of TagMeta, so every entry that passes no
     * rate, for example DSYNC or WCCI, ends up with 1000.0.
     */
    val secondMs = TimeUnit.SECONDS.toMillis(1L).toDouble()
    /**
     * 60000.0 ms. It is used for the DD through DF run (except DIM), the PBP through BS block, Dz,
     * Dzzzz, DWR through DMYR, and DISDAYTIME.
     */
    val minuteMs = TimeUnit.MINUTES.toMillis(1L).toDouble()
    /**
     * 3600000.0 ms, the slowest rate in the table. It is used by Dy through Dw, DIM, ZDEVICE,
     * ZMANU and ZISROUND.
     */
    private val hourMs = TimeUnit.HOURS.toMillis(1L).toDouble()

    /**
     * Number of VAR_PREFIX slots, with three entries each, so 30 tags at the current value.
     * Because it is const, reading it does not trigger the object's init. Only the FPS entry comes
     * after the slots, so changing this count moves only that entry's index.
     */
    const val SLOT_COUNT = 10
    /**
     * Number of complication channels, numbered 0 to COMPLICATION_COUNT - 1, each producing 11
     * entries (110 at the current value). Raising it to 11 would add 11 entries and push every
     * slot tag and the FPS tag up by 11.
     */
    const val COMPLICATION_COUNT = 10
    /**
     * Number of groups built with the WatchfaceKeys builder functions, five entries per group.
     * Changing it shifts the index of every tag registered after those groups. For example, 6
     * would move the first wind key from 156 to 161.
     */
    const val GROUP_COUNT = 5

    // Each tag takes the next index in registration order
    val tagIndexCounter = AtomicInteger(0)

    /**
     * Metadata for one tag: the literal, its fixed index, a default refresh rate in milliseconds,
     * a dynamic flag and the features it depends on. No entry built in this object overrides
     * isDynamic, so every registered tag keeps true. As a data class, two entries with the same
     * literal but different indices compare unequal.
     */
    data class TagMeta(
        val tagLiteral: String,
        val tagIndex: Int,
        val defaultRefreshRate: Double = secondMs,
        val isDynamic: Boolean = true,
        val usesFeatures: List<WatchFeature> = emptyList()
    )

    /**
     * Filled only by the init block below, in registration order. It is a plain mutable list with
     * no uniqueness check, so a literal added twice would sit at two positions with two different
     * indices. The object builds no map from literal to entry.
     */
    val allTags = mutableListOf<TagMeta>()

    /**
     * Each listOf argument list is evaluated left to right, so getAndIncrement hands out indices
     * in the order the entries appear, and addAll appends them in that same order. Reordering,
     * inserting or removing any entry renumbers every entry after it.
     */
    init {
        // First block: 80 D-prefixed tags at indices 0 through 79 (DNOW is 0, DWE is 1, DSYNC is
        // 2, DISDAYTIME is 79). Rates vary per entry: 0.0, hourMs, minuteMs, hundredMs, or the
        // 1000.0 default where none is passed. Only Db, DbZ and DUb list a feature, HOUR_MODE.
        allTags.addAll(
            listOf(
                TagMeta("DNOW", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DWE", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DSYNC", tagIndexCounter.getAndIncrement()),

                // Hourly
                TagMeta("Dy", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("Dyy", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("Dyyyy", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("DM", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("DMM", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("DMMM", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("DMMMM", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("DW", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("Dw", tagIndexCounter.getAndIncrement(), hourMs),

                TagMeta("DD", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("Dd", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DdL", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DIM", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("DE", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DES", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DOW", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DOWB", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DEEEE", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DF", tagIndexCounter.getAndIncrement(), minuteMs),

                TagMeta("Da", tagIndexCounter.getAndIncrement()),
                TagMeta("Db", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.HOUR_MODE)),
                TagMeta("DbZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.HOUR_MODE)),
                TagMeta("Dh", tagIndexCounter.getAndIncrement()),
                TagMeta("DH", tagIndexCounter.getAndIncrement()),
                TagMeta("Dk", tagIndexCounter.getAndIncrement()),
                TagMeta("DK", tagIndexCounter.getAndIncrement()),
                TagMeta("DHZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DhZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DhZA", tagIndexCounter.getAndIncrement()),
                TagMeta("DhZB", tagIndexCounter.getAndIncrement()),
                TagMeta("DkZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DKZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DkZA", tagIndexCounter.getAndIncrement()),
                TagMeta("DkZB", tagIndexCounter.getAndIncrement()),
                TagMeta("DhoT", tagIndexCounter.getAndIncrement()),
                TagMeta("DhoTb", tagIndexCounter.getAndIncrement()),
                TagMeta("DWFK", tagIndexCounter.getAndIncrement()),
                TagMeta("DWFH", tagIndexCounter.getAndIncrement()),
                TagMeta("DWFKS", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DWFHS", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DhT", tagIndexCounter.getAndIncrement()),
                TagMeta("DkT", tagIndexCounter.getAndIncrement()),

                // Minutes
                TagMeta("Dm", tagIndexCounter.getAndIncrement()),
                TagMeta("DmZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DWFM", tagIndexCounter.getAndIncrement(), hundredMs),
                TagMeta("DWFMS", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DmT", tagIndexCounter.getAndIncrement()),
                TagMeta("DmMT", tagIndexCounter.getAndIncrement()),
                TagMeta("DmST", tagIndexCounter.getAndIncrement()),

                // Seconds
                TagMeta("Ds", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DsZ", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("Dsm", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DseT", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DWFS", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DWFSS", tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta("DSMOOTH", tagIndexCounter.getAndIncrement()),

                TagMeta("Dz", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("Dzzzz", tagIndexCounter.getAndIncrement(), minuteMs),

                TagMeta("DWR", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DMR", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DYR", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("DMYR", tagIndexCounter.getAndIncrement(), minuteMs),

                TagMeta("DUh", tagIndexCounter.getAndIncrement()),
                TagMeta("DUk", tagIndexCounter.getAndIncrement()),
                TagMeta("DUH", tagIndexCounter.getAndIncrement()),
                TagMeta("DUK", tagIndexCounter.getAndIncrement()),
                TagMeta("DUb", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.HOUR_MODE)),
                TagMeta("DUHZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DUkZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DUKZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DUhZ", tagIndexCounter.getAndIncrement()),

                TagMeta("DUm", tagIndexCounter.getAndIncrement()),
                TagMeta("DUmZ", tagIndexCounter.getAndIncrement()),
                TagMeta("DUs", tagIndexCounter.getAndIncrement()),
                TagMeta("DUsZ", tagIndexCounter.getAndIncrement()),

                TagMeta("DTIMEFORMAT", tagIndexCounter.getAndIncrement()),

                TagMeta("DISDAYTIME", tagIndexCounter.getAndIncrement(), minuteMs)
            )
        )

        // Nine tags at indices 80 through 88, all at minuteMs and with no features.
        allTags.addAll(
            listOf(
                TagMeta("PBP", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("PBN", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BLP", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BLN", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BTC", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BTI", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BTCN", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BTIN", tagIndexCounter.getAndIncrement(), minuteMs),
                TagMeta("BS", tagIndexCounter.getAndIncrement(), minuteMs)
            )
        )

        // Five Z-prefixed tags at indices 89 to 93. ZLP and ZWC keep the 1000.0 default, while the
        // other three refresh at hourMs.
        allTags.addAll(
            listOf(
                TagMeta("ZLP", tagIndexCounter.getAndIncrement()),
                TagMeta("ZDEVICE", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("ZMANU", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("ZISROUND", tagIndexCounter.getAndIncrement(), hourMs),
                TagMeta("ZWC", tagIndexCounter.getAndIncrement())
            )
        )

        // PWL is added alone with add rather than addAll, taking index 94 with the default rate
        // and no features.
        allTags.add(TagMeta("PWL", tagIndexCounter.getAndIncrement()))

        // Ten tags at indices 95 to 104, each naming a single WatchFeature. The SENSOR_PRESSURE
        // pair uses secondMs. The three SENSOR_COMPASS tags and the three SENSOR_MOTION keys use
        // hundredMs. LAT and LNG keep the 1000.0 default.
        allTags.addAll(
            listOf(
                TagMeta("ATM", tagIndexCounter.getAndIncrement(), secondMs, usesFeatures = listOf(WatchFeature.SENSOR_PRESSURE)),
                TagMeta("ALT", tagIndexCounter.getAndIncrement(), secondMs, usesFeatures = listOf(WatchFeature.SENSOR_PRESSURE)),
                TagMeta("CMP", tagIndexCounter.getAndIncrement(), hundredMs, usesFeatures = listOf(WatchFeature.SENSOR_COMPASS)),
                TagMeta("CMPS", tagIndexCounter.getAndIncrement(), hundredMs, usesFeatures = listOf(WatchFeature.SENSOR_COMPASS)),
                TagMeta("CMPSS", tagIndexCounter.getAndIncrement(), hundredMs, usesFeatures = listOf(WatchFeature.SENSOR_COMPASS)),
                TagMeta("LAT", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("LNG", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta(WatchfaceKeys.ORIENTATION_ROLL_KEY, tagIndexCounter.getAndIncrement(), hundredMs, usesFeatures = listOf(WatchFeature.SENSOR_MOTION)),
                TagMeta(WatchfaceKeys.ORIENTATION_PITCH_KEY, tagIndexCounter.getAndIncrement(), hundredMs, usesFeatures = listOf(WatchFeature.SENSOR_MOTION)),
                TagMeta(WatchfaceKeys.ORIENTATION_YAW_KEY, tagIndexCounter.getAndIncrement(), hundredMs, usesFeatures = listOf(WatchFeature.SENSOR_MOTION))
            )
        )

        // 26 tags at indices 105 to 130, all at the default rate and all depending only on
        // WEATHER_AND_LOCATION.
        allTags.addAll(
            listOf(
                TagMeta("WCCI", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WCCT", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WCHN", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WCHP", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WRh", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WRhZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WRH", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WRHZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WRm", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WRmZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSh", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WShZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSH", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSHZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSm", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSmZ", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNRISE", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNSET", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNRISE24", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNSET24", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNRISEH", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNRISEM", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNSETH", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNSETM", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNRISEH24", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                TagMeta("WSUNSETH24", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION))
            )
        )

        // Five keys per group for i from 0 until GROUP_COUNT, built by WatchfaceKeys helpers.
        // Group i occupies indices 131 + 5i to 135 + 5i, so group 2 starts at 141 and group 4 ends
        // at 155. Every key here depends on WEATHER_AND_LOCATION.
        repeat(GROUP_COUNT) { i ->
            allTags.addAll(
                listOf(
                    TagMeta(WatchfaceKeys.buildHeaderKey(i), tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                    TagMeta(WatchfaceKeys.buildLengthKey(i), tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                    TagMeta(WatchfaceKeys.buildContentTypeKey(i), tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                    TagMeta(WatchfaceKeys.buildContentIdKey(i), tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION)),
                    TagMeta(WatchfaceKeys.buildJsonKey(i), tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION))
                )
            )
        }

        // Eleven tags at indices 156 to 166, each listing two features. The four wind keys pair
        // WEATHER_AND_LOCATION with WEATHER_WIND, and the seven after them pair it with
        // WEATHER_TEMPERATURE.
        allTags.addAll(
            listOf(
                TagMeta(WatchfaceKeys.WND_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_WIND)),
                TagMeta(WatchfaceKeys.WNDD_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_WIND)),
                TagMeta(WatchfaceKeys.WNDDS_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_WIND)),
                TagMeta(WatchfaceKeys.WNDDSS_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_WIND)),

                TagMeta("UNITSYS", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE)),
                TagMeta("WM", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE)),
                TagMeta("WLC", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE)),
                TagMeta("WTH", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE)),
                TagMeta("WTL", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE)),
                TagMeta("WCT", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE)),
                TagMeta("WUVI", tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.WEATHER_AND_LOCATION, WatchFeature.WEATHER_TEMPERATURE))
            )
        )

        // ZSC_KEY and ZHR_KEY at indices 167 and 168, each at secondMs with its own sensor
        // feature.
        allTags.addAll(
            listOf(
                TagMeta(WatchfaceKeys.ZSC_KEY, tagIndexCounter.getAndIncrement(), secondMs, usesFeatures = listOf(WatchFeature.SENSOR_STEP_COUNT)),
                TagMeta(WatchfaceKeys.ZHR_KEY, tagIndexCounter.getAndIncrement(), secondMs, usesFeatures = listOf(WatchFeature.SENSOR_HEART_RATE))
            )
        )

        // Five SW keys at indices 169 to 173, all with rate 0.0 and no features.
        allTags.addAll(
            listOf(
                TagMeta(WatchfaceKeys.SWISRUNNING_KEY, tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta(WatchfaceKeys.SWEMS_KEY, tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta(WatchfaceKeys.SWES_KEY, tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta(WatchfaceKeys.SWEM_KEY, tagIndexCounter.getAndIncrement(), 0.0),
                TagMeta(WatchfaceKeys.SWEH_KEY, tagIndexCounter.getAndIncrement(), 0.0)
            )
        )

        // Eleven keys per channel, each formed as CHANNEL_KEY + i + suffix, where the Int i
        // becomes its decimal text with no padding. Channel i takes indices 174 + 11i to 184 +
        // 11i, so channel 3 gets 207 to 217 and channel 9 ends at 283. All of them require
        // COMPLICATIONS.
        repeat(COMPLICATION_COUNT) { i ->
            allTags.addAll(
                listOf(
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.VALUE_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.TYPE_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.VALUE_IS_SET_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.VALUE_MIN_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.VALUE_MAX_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.TITLE_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.TITLE_IS_SET_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.IMAGE_IS_SET_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.IMAGE_STYLE_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.TEXT_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS)),
                    TagMeta(WatchfaceKeys.CHANNEL_KEY + i + WatchfaceKeys.TEXT_IS_SET_KEY, tagIndexCounter.getAndIncrement(), usesFeatures = listOf(WatchFeature.COMPLICATIONS))
                )
            )
        }

        // Three keys per slot, all at rate 0.0: VAR_PREFIX + i alone, then with T_SUFFIX and with
        // TE_SUFFIX appended. Slot i takes indices 284 + 3i to 286 + 3i, so slot 0 starts at 284
        // and slot 9 ends at 313.
        repeat(SLOT_COUNT) { i ->
            allTags.addAll(
                listOf(
                    TagMeta(WatchfaceKeys.VAR_PREFIX + i, tagIndexCounter.getAndIncrement(), 0.0),
                    TagMeta(WatchfaceKeys.VAR_PREFIX + i + WatchfaceKeys.T_SUFFIX, tagIndexCounter.getAndIncrement(), 0.0),
                    TagMeta(WatchfaceKeys.VAR_PREFIX + i + WatchfaceKeys.TE_SUFFIX, tagIndexCounter.getAndIncrement(), 0.0)
                )
            )
        }

        // The last entry: FPS_KEY at index 314 with the 30.0 ms shortMs rate. When init ends, the
        // counter reads 315, equal to allTags.size, which is the count the index invariant relies
        // on.
        allTags.addAll(
            listOf(
                TagMeta(WatchfaceKeys.FPS_KEY, tagIndexCounter.getAndIncrement(), shortMs)
            )
        )
    }
}
