/*
 * Builds, once, a fixed registry of display tags and answers lookups in it by literal. Each tag
 * pairs a literal string with a sequential index, a default refresh interval in milliseconds and
 * the feature types it depends on. All entries are created inside the ALL_TAGS initializer in one
 * pass, in this order: date and time, Bluetooth, device, sensor, weather, zone, swim,
 * complication, numbered variable and frame-rate tags. Every entry draws its index from the shared
 * counter NEXT_TAG_INDEX at the moment it is constructed, so the two builder functions take part
 * in the numbering when the initializer calls them. findTag and getRefreshRate read the finished
 * list with a linear scan.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Kotlin initializes this object's properties top to bottom on first access, so the rate constants
 * and the counter are set before the registry initializer reads them.
 */
object TagUtils {
    /**
     * Intervals are milliseconds held as Double: 30.0 here, 60000.0 for the slow rate and 1000.0
     * for the default; TimeUnit.MILLISECONDS.toMillis(30) returns 30 unchanged.
     */
    val FAST_REFRESH_RATE = TimeUnit.MILLISECONDS.toMillis(30).toDouble()
    val SLOW_REFRESH_RATE = TimeUnit.MINUTES.toMillis(1).toDouble()
    val DEFAULT_REFRESH_RATE = TimeUnit.SECONDS.toMillis(1).toDouble()
    /**
     * The loops below run from 0 to COUNT - 1 inclusive, so 10 variable ids give 30 tags, 10
     * complication ids give 110 tags and 5 forecast ids give 25 tags.
     */
    val TAG_SERIES_COUNT = 10
    val COMPLICATION_SERIES_COUNT = 10
    val WEATHER_SERIES_COUNT = 5

    /**
     * One registry entry. defaultRefreshRate falls back to 1000.0 ms and usesFeatures to an empty
     * list; no entry built in this object passes isDynamic, so all of them keep true.
     */
    data class TagMeta(
        val tagLiteral: String,
        val tagIndex: Int,
        val defaultRefreshRate: Double = DEFAULT_REFRESH_RATE,
        val isDynamic: Boolean = true,
        val usesFeatures: List<FeatureType> = emptyList()
    )

    val EMPTY_TAG = ""

    /**
     * Declared before ALL_TAGS, so it is 0 when the registry is built; getAndIncrement hands out
     * 0, 1, 2 and so on, one per constructed TagMeta, in construction order.
     */
    val NEXT_TAG_INDEX = AtomicInteger(0)

    // Tag indices follow the order in which the tags are created here.
    val ALL_TAGS: ArrayList<TagMeta> = run {
        // Kotlin evaluates listOf arguments left to right, and every addAll appends in that same
        // order. Each entry's tagIndex therefore equals its position in the finished list, as long
        // as nothing later adds to, removes from or reorders this mutable ArrayList.
        val staticTags = ArrayList<TagMeta>()

        // The 80 date and time tags take indices 0 to 79, so DNOW gets 0 and DISDAYTIME gets 79.
        // Rates vary per tag: one hour is 3600000.0 ms, several tags use 0.0, and entries without
        // a rate argument get 1000.0.
        staticTags.addAll(listOf(
            TagMeta("DNOW", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DWE", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DSYNC", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("Dy", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("Dyy", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("Dyyyy", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DM", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DMM", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DMMM", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DMMMM", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DW", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("Dw", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DD", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("Dd", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DdL", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DIM", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("DE", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DES", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DOW", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DOWB", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DEEEE", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DF", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("Da", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("Db", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.HOUR_MODE)),
            TagMeta("DbZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.HOUR_MODE)),
            TagMeta("Dh", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DH", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("Dk", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DK", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DHZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DhZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DhZA", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DhZB", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DkZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DKZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DkZA", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DkZB", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DhoT", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DhoTb", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DWFK", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DWFH", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DWFKS", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DWFHS", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DhT", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DkT", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("Dm", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DmZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DWFM", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble()),
            TagMeta("DWFMS", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DmT", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DmMT", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DmST", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("Ds", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DsZ", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("Dsm", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DseT", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DWFS", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DWFSS", NEXT_TAG_INDEX.getAndIncrement(), 0.0),
            TagMeta("DSMOOTH", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("Dz", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("Dzzzz", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DWR", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DMR", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DYR", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DMYR", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE),
            TagMeta("DUh", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUk", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUH", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUK", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUb", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.HOUR_MODE)),
            TagMeta("DUHZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUkZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUKZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUhZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUm", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUmZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUs", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DUsZ", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DTIMEFORMAT", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("DISDAYTIME", NEXT_TAG_INDEX.getAndIncrement(), SLOW_REFRESH_RATE)))
        // Called at this point, the nine Bluetooth tags take indices 80 to 88, between the date
        // tags and the device tags; moving this call shifts the index of every later entry.
        staticTags.addAll(buildBluetoothTags())

        // Device tags take indices 89 to 93. ZLP and ZWC keep the 1000.0 ms default, while the
        // other three refresh hourly.
        staticTags.addAll(listOf(
            TagMeta("ZLP", NEXT_TAG_INDEX.getAndIncrement()),
            TagMeta("ZDEVICE", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("ZMANU", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("ZISROUND", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.HOURS.toMillis(1).toDouble()),
            TagMeta("ZWC", NEXT_TAG_INDEX.getAndIncrement())))

        // PWL takes index 94 with the default rate.
        staticTags.addAll(listOf(
            TagMeta("PWL", NEXT_TAG_INDEX.getAndIncrement())
        ))

        // Sensor and location tags take indices 95 to 104. The compass and orientation tags
        // refresh every 100 ms, and each entry lists the one feature it needs.
        staticTags.addAll(listOf(
            TagMeta("ATM", NEXT_TAG_INDEX.getAndIncrement(), DEFAULT_REFRESH_RATE, usesFeatures = listOf(FeatureType.SENSOR_PRESSURE)),
            TagMeta("ALT", NEXT_TAG_INDEX.getAndIncrement(), DEFAULT_REFRESH_RATE, usesFeatures = listOf(FeatureType.SENSOR_PRESSURE)),
            TagMeta("CMP", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble(), usesFeatures = listOf(FeatureType.SENSOR_COMPASS)),
            TagMeta("CMPS", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble(), usesFeatures = listOf(FeatureType.SENSOR_COMPASS)),
            TagMeta("CMPSS", NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble(), usesFeatures = listOf(FeatureType.SENSOR_COMPASS)),
            TagMeta("LAT", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("LNG", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta(WidgetKeys.orientationRollKey, NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble(), usesFeatures = listOf(FeatureType.SENSOR_MOTION)),
            TagMeta(WidgetKeys.orientationPitchKey, NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble(), usesFeatures = listOf(FeatureType.SENSOR_MOTION)),
            TagMeta(WidgetKeys.orientationYawKey, NEXT_TAG_INDEX.getAndIncrement(), TimeUnit.MILLISECONDS.toMillis(100).toDouble(), usesFeatures = listOf(FeatureType.SENSOR_MOTION))
        ))

        // The weather builder adds 62 tags here, with indices 105 to 166.
        staticTags.addAll(buildWeatherTags())

        // Zone tags take indices 167 and 168, each tied to a different sensor feature.
        staticTags.addAll(listOf(
            TagMeta(WidgetKeys.zoneSecondsKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = DEFAULT_REFRESH_RATE,
                usesFeatures = listOf(FeatureType.SENSOR_STEP_COUNT)),
            TagMeta(WidgetKeys.zoneHourKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = DEFAULT_REFRESH_RATE,
                usesFeatures = listOf(FeatureType.SENSOR_HEART_RATE))
        ))

        // Swim tags take indices 169 to 173, all with rate 0.0.
        staticTags.addAll(listOf(
            TagMeta(WidgetKeys.swimRunningKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = 0.0),
            TagMeta(WidgetKeys.swimEmsKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = 0.0),
            TagMeta(WidgetKeys.swimEsKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = 0.0),
            TagMeta(WidgetKeys.swimEmKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = 0.0),
            TagMeta(WidgetKeys.swimEhKey, NEXT_TAG_INDEX.getAndIncrement(),
                defaultRefreshRate = 0.0),
        ))

        // One feature list instance is shared by all 110 complication entries.
        val complicationFeatures = listOf(FeatureType.COMPLICATIONS)
        val compTags = mutableListOf<TagMeta>()
        // Each complication id adds a block of 11 consecutive tags, so the block for id k starts
        // at 174 + 11 × k; for id 2, valueKey gets 196 and textSetKey gets 206.
        for (id in 0..COMPLICATION_SERIES_COUNT - 1) {
            compTags.add(TagMeta(WidgetKeys.valueKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.typeKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.valueSetKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.valueMinKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.valueMaxKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.titleKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.titleSetKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.imageSetKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.imageStyleKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.textKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
            compTags.add(TagMeta(WidgetKeys.textSetKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = complicationFeatures))
        }
        // Indices were already fixed when the entries were constructed, so this only appends the
        // series in that same order.
        staticTags.addAll(compTags)

        val tagSeriesTags = mutableListOf<TagMeta>()
        // Each variable id adds three tags with rate 0.0, starting at 284 + 3 × id; the block for
        // id 9 ends at 313.
        for (id in 0..TAG_SERIES_COUNT - 1) {
            tagSeriesTags.add(TagMeta(WidgetKeys.varPrefixKey(id), NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = 0.0))
            tagSeriesTags.add(TagMeta(WidgetKeys.varKey(id), NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = 0.0))
            // The third literal is built by string concatenation of the prefix, the id's decimal
            // digits and the end key, so id 3 gives varPrefix + "3" + textEndKey.
            tagSeriesTags.add(TagMeta(WidgetKeys.varPrefix + id + WidgetKeys.textEndKey, NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = 0.0))
        }
        staticTags.addAll(tagSeriesTags)

        // The frame-rate tag comes last, at index 314, with the 30 ms fast rate; the finished list
        // holds 315 entries.
        staticTags.addAll(listOf(
            TagMeta(WidgetKeys.fpsKey, NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = FAST_REFRESH_RATE)
        ))

        // The last expression of the run block becomes the value of ALL_TAGS.
        staticTags
    }

    /**
     * Returns the registered rate for a known literal, even when that rate is 0.0, and returns
     * 1000.0 ms when findTag gives null. For example, "PBP" yields 60000.0 and "DNOW" yields 0.0.
     */
    fun getRefreshRate(tagLiteral: String): Double {
        return findTag(tagLiteral)?.defaultRefreshRate ?: DEFAULT_REFRESH_RATE
    }

    /**
     * Scans ALL_TAGS from the start and stops at the first entry whose literal equals the
     * argument, returning null if none matches. Lookup cost grows with list size, and if two
     * entries share a literal, the earlier one wins.
     */
    fun findTag(tagLiteral: String): TagMeta? {
        return ALL_TAGS.find { it.tagLiteral == tagLiteral }
    }

    /**
     * Each call draws nine fresh indices from the shared counter. A call made after ALL_TAGS is
     * built therefore yields new entries whose indices lie beyond the registry's positions and
     * which are not in ALL_TAGS.
     */
    fun buildBluetoothTags(): List<TagMeta> {
        // All nine entries use the 60000.0 ms slow rate, in order from PBP to BS.
        return listOf(
            TagMeta("PBP", NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("PBN", NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BLP", NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BLN", NEXT_TAG_INDEX.getAndIncrement(), defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BTC", NEXT_TAG_INDEX.getAndIncrement(),defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BTI", NEXT_TAG_INDEX.getAndIncrement(),defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BTCN", NEXT_TAG_INDEX.getAndIncrement(),defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BTIN", NEXT_TAG_INDEX.getAndIncrement(),defaultRefreshRate = SLOW_REFRESH_RATE),
            TagMeta("BS", NEXT_TAG_INDEX.getAndIncrement(),defaultRefreshRate = SLOW_REFRESH_RATE)
        )
    }

    /**
     * Like the Bluetooth builder, this consumes indices as it constructs entries, so its numbers
     * match ALL_TAGS positions only during the initializer's single call; it returns 62 tags.
     */
    fun buildWeatherTags(): List<TagMeta> {
        val tags = mutableListOf<TagMeta>()
        // These 26 tags take indices 105 to 130 during the build. They keep the 1000.0 ms default
        // and depend only on the weather-and-location feature.
        tags.addAll(listOf(
            TagMeta("WCCI", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WCCT", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WCHN", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WCHP", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WRh", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WRhZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WRH", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WRHZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WRm", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WRmZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSh", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WShZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSH", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSHZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSm", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSmZ", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNRISE", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNSET", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNRISE24", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNSET24", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNRISEH", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNRISEM", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNSETH", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNSETM", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNRISEH24", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)),
            TagMeta("WSUNSETH24", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION))
        ))

        val weatherTimesTags = mutableListOf<TagMeta>()
        // Each forecast id adds five tags, so during the build the block for id k starts at 131 +
        // 5 × k; the block for id 4 ends at 155.
        for (id in 0..WEATHER_SERIES_COUNT - 1) {
            weatherTimesTags.add(TagMeta(WidgetKeys.forecastKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)))
            weatherTimesTags.add(TagMeta(WidgetKeys.forecastTimeKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)))
            weatherTimesTags.add(TagMeta(WidgetKeys.forecastIconKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)))
            weatherTimesTags.add(TagMeta(WidgetKeys.forecastHighKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)))
            weatherTimesTags.add(TagMeta(WidgetKeys.forecastLowKey(id), NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION)))
        }
        tags.addAll(weatherTimesTags)

        // The wind tags take indices 156 to 159, and each lists two features: weather-and-location
        // and wind.
        tags.addAll(listOf(
            TagMeta(WidgetKeys.windowKey, NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_WIND)),
            TagMeta(WidgetKeys.windowDoubleKey, NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_WIND)),
            TagMeta(WidgetKeys.windowTripleKey, NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_WIND)),
            TagMeta(WidgetKeys.windowQuadKey, NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_WIND)),
        ))

        // The temperature-related tags take indices 160 to 166 and likewise list two features
        // each.
        tags.addAll(listOf(
            TagMeta("UNITSYS", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE)),
            TagMeta("WM", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE)),
            TagMeta("WLC", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE)),
            TagMeta("WTH", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE)),
            TagMeta("WTL", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE)),
            TagMeta("WCT", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE)),
            TagMeta("WUVI", NEXT_TAG_INDEX.getAndIncrement(), usesFeatures = listOf(FeatureType.WEATHER_AND_LOCATION, FeatureType.WEATHER_TEMPERATURE))))
        // The caller appends this list as a unit, which keeps the construction order and therefore
        // the index order.
        return tags
    }
}
