/*
 * Answers a watch-face script's tag getters by looking up tag objects in providers and reading the
 * value each one holds, or by working out a live value when the tag is present. Twelve providers
 * are built from the same TagHandler at construction time. Each getter takes one of them, looks up
 * a key through its tagHandler, casts the result to the expected tag class and returns either that
 * tag's value or a value from a platform or app-wide source. A null result from most getters means
 * no tag was found for the key or the tag holds no value yet. No call order is needed between
 * getters.
 */
package unnamed

import android.net.wifi.WifiManager
import android.os.Build
import com.ralvevan.facerrel.lib.engine.script.pulsar.tag.TagOverrides
import java.util.Calendar

/**
 * Implements TagOverrides by sending each getter to the provider that groups its tags. Nothing is
 * cached here, so every call does a fresh lookup.
 */
class TagOverridesHub(tagHandler: TagHandler) : TagOverrides {
    /**
     * Each provider gets the constructor's tagHandler, and every getter reaches its tags through
     * the provider's own tagHandler property.
     */
    @JvmField val miscTags = TagHandlerHolder2(tagHandler)
    @JvmField val textTags = TextTagProvider(tagHandler)
    @JvmField val formatTags = TagHandlerHolder3(tagHandler)
    @JvmField val deviceTags = DeviceTagProvider(tagHandler)
    @JvmField val networkTags = NetworkTagProvider(tagHandler)
    @JvmField val syncTags = TagHandlerContainer(tagHandler)
    @JvmField val weatherTags = WeatherTagProvider(tagHandler)
    @JvmField val locationTags = LocationTagProvider(tagHandler)
    @JvmField val sensorTags = TagHandlerHolder(tagHandler)
    @JvmField val stopwatchTags = StopwatchTagProvider(tagHandler)
    @JvmField val variableTags = VariableTagProvider(tagHandler)
    @JvmField val complicationTags = ComplicationTagProvider(tagHandler)
    /**
     * Built with no tagHandler and not read by any getter in this class.
     */
    @JvmField val testTags = TestTagProvider()

    /**
     * Common shape for most getters: findTag(key), then a cast to a nullable tag class. A null
     * lookup gives null, but a tag of another class under the same key throws ClassCastException.
     * After that, valueRef?.get() yields null when the value is unset.
     */
    override fun ALT(): Double? = ((locationTags.tagHandler.findTag("ALT") as AltitudeTag?)?.valueRef?.get())

    /**
     * Same lookup shape as ALT, also read through locationTags, but cast to PressureUnitConverter.
     */
    override fun ATM(): Double? = ((locationTags.tagHandler.findTag("ATM") as PressureUnitConverter?)?.valueRef?.get())

    /**
     * The battery getters BLN through BTIN all read through deviceTags. Each one casts to its own
     * tag class, so a key cannot be moved to a tag of another class without changing the getter.
     */
    override fun BLN(): Int? = ((deviceTags.tagHandler.findTag("BLN") as BatteryNumberTag?)?.valueRef?.get())

    override fun BLP(): String? = ((deviceTags.tagHandler.findTag("BLP") as BatteryLevelTag?)?.valueRef?.get())

    override fun BS(): Int? = ((deviceTags.tagHandler.findTag("BS") as BatteryTagParser?)?.valueRef?.get())

    override fun BTC(): String? = ((deviceTags.tagHandler.findTag("BTC") as BatteryCountTextTag?)?.valueRef?.get())

    override fun BTCN(): Int? = ((deviceTags.tagHandler.findTag("BTCN") as BatteryCountAttribute?)?.valueRef?.get())

    override fun BTI(): String? = ((deviceTags.tagHandler.findTag("BTI") as BatteryIconTag?)?.valueRef?.get())

    override fun BTIN(): Int? = ((deviceTags.tagHandler.findTag("BTIN") as BatteryIconNumberTag?)?.valueRef?.get())

    /**
     * Complication slot 0. Each key comes from a WidgetKeys helper called with the slot index. The
     * *ISSET getters call evaluate() or isPresent() depending on the tag class, and the other
     * getters call getValue() rather than valueRef.
     */
    override fun C0IMAGEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageSetKey(0)) as BooleanTagSetting?)?.evaluate())

    override fun C0IMAGESTYLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageStyleKey(0)) as ImageStyleTag?)?.getValue())

    override fun C0TEXT(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.textKey(0)) as TextTag?)?.getValue())

    override fun C0TEXTISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.textSetKey(0)) as TextTagPresence?)?.isPresent())

    override fun C0TITLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleKey(0)) as TitleTag?)?.getValue())

    override fun C0TITLEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleSetKey(0)) as WatchfaceTitleCheck?)?.evaluate())

    override fun C0TYPE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.typeKey(0)) as TypeTag?)?.getValue())

    override fun C0VAL(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueKey(0)) as TagValueSource?)?.getValue())

    override fun C0VALISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueSetKey(0)) as TagSelectedItem?)?.isPresent())

    /**
     * The max and min keys expect different classes, TagDoubleValue and TagDoubleValue2. Swapping
     * the tags registered under them would make the cast throw.
     */
    override fun C0VALMAX(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMaxKey(0)) as TagDoubleValue?)?.getValue())

    override fun C0VALMIN(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMinKey(0)) as TagDoubleValue2?)?.getValue())

    /**
     * Slot 1 repeats slot 0's eleven getters with index 1. Slots 2 and 3 follow the same way, so a
     * change to one slot's tag classes has to be repeated in all four blocks by hand.
     */
    override fun C1IMAGEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageSetKey(1)) as BooleanTagSetting?)?.evaluate())

    override fun C1IMAGESTYLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageStyleKey(1)) as ImageStyleTag?)?.getValue())

    override fun C1TEXT(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.textKey(1)) as TextTag?)?.getValue())

    override fun C1TEXTISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.textSetKey(1)) as TextTagPresence?)?.isPresent())

    override fun C1TITLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleKey(1)) as TitleTag?)?.getValue())

    override fun C1TITLEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleSetKey(1)) as WatchfaceTitleCheck?)?.evaluate())

    override fun C1TYPE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.typeKey(1)) as TypeTag?)?.getValue())

    override fun C1VAL(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueKey(1)) as TagValueSource?)?.getValue())

    override fun C1VALISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueSetKey(1)) as TagSelectedItem?)?.isPresent())

    override fun C1VALMAX(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMaxKey(1)) as TagDoubleValue?)?.getValue())

    override fun C1VALMIN(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMinKey(1)) as TagDoubleValue2?)?.getValue())

    /**
     * Slot 2, with the same keys and classes as slot 0 but index 2.
     */
    override fun C2IMAGEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageSetKey(2)) as BooleanTagSetting?)?.evaluate())

    override fun C2IMAGESTYLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageStyleKey(2)) as ImageStyleTag?)?.getValue())

    override fun C2TEXT(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.textKey(2)) as TextTag?)?.getValue())

    override fun C2TEXTISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.textSetKey(2)) as TextTagPresence?)?.isPresent())

    override fun C2TITLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleKey(2)) as TitleTag?)?.getValue())

    override fun C2TITLEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleSetKey(2)) as WatchfaceTitleCheck?)?.evaluate())

    override fun C2TYPE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.typeKey(2)) as TypeTag?)?.getValue())

    override fun C2VAL(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueKey(2)) as TagValueSource?)?.getValue())

    override fun C2VALISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueSetKey(2)) as TagSelectedItem?)?.isPresent())

    override fun C2VALMAX(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMaxKey(2)) as TagDoubleValue?)?.getValue())

    override fun C2VALMIN(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMinKey(2)) as TagDoubleValue2?)?.getValue())

    /**
     * Slot 3, the last complication block, with index 3.
     */
    override fun C3IMAGEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageSetKey(3)) as BooleanTagSetting?)?.evaluate())

    override fun C3IMAGESTYLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.imageStyleKey(3)) as ImageStyleTag?)?.getValue())

    override fun C3TEXT(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.textKey(3)) as TextTag?)?.getValue())

    override fun C3TEXTISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.textSetKey(3)) as TextTagPresence?)?.isPresent())

    override fun C3TITLE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleKey(3)) as TitleTag?)?.getValue())

    override fun C3TITLEISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.titleSetKey(3)) as WatchfaceTitleCheck?)?.evaluate())

    override fun C3TYPE(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.typeKey(3)) as TypeTag?)?.getValue())

    override fun C3VAL(): String? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueKey(3)) as TagValueSource?)?.getValue())

    override fun C3VALISSET(): Boolean? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueSetKey(3)) as TagSelectedItem?)?.isPresent())

    override fun C3VALMAX(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMaxKey(3)) as TagDoubleValue?)?.getValue())

    override fun C3VALMIN(): Double? = ((complicationTags.tagHandler.findTag(WidgetKeys.valueMinKey(3)) as TagDoubleValue2?)?.getValue())

    /**
     * The compass getters read through locationTags. CMP returns an Int, while CMPS and CMPSS
     * return text from two separate tag classes.
     */
    override fun CMP(): Int? = ((locationTags.tagHandler.findTag("CMP") as CompassDegrees?)?.valueRef?.get())

    override fun CMPS(): String? = ((locationTags.tagHandler.findTag("CMPS") as CompassStringTag?)?.valueRef?.get())

    override fun CMPSS(): String? = ((locationTags.tagHandler.findTag("CMPSS") as CmpssTag?)?.valueRef?.get())

    /**
     * Returns the tag's stored value through getValue(). The DEEEE, DMMM, DMMMM and Dzzzz getters
     * instead work out their text on every call.
     */
    override fun DE(): String? = ((textTags.tagHandler.findTag("DE") as DeTag?)?.getValue())

    /**
     * The tag only supplies its format field. The returned text comes from
     * AudioFormatUtils.formatCurrentDate at call time, so it is null only when the tag is missing.
     */
    override fun DEEEE(): String? {
        return (textTags.tagHandler.findTag("DEEEE") as DeeeeTag?)?.let {
            AudioFormatUtils.formatCurrentDate(
                it.format
            )
        }
    }

    override fun DES(): String? = ((textTags.tagHandler.findTag("DES") as DesTag?)?.getValue())

    /**
     * Boolean value read from the weather provider. It is null when the tag is missing or has no
     * value.
     */
    override fun DISDAYTIME(): Boolean? = ((weatherTags.tagHandler.findTag("DISDAYTIME") as DisDayTimeTag?)?.valueRef?.get())

    /**
     * Works like DEEEE but uses the format held by the DmmmTag.
     */
    override fun DMMM(): String? {
        return (textTags.tagHandler.findTag("DMMM") as DmmmTag?)?.let { AudioFormatUtils.formatCurrentDate(
            it.format
        ) }
    }

    /**
     * Works like DEEEE with the format from a MonthDayFormat tag.
     */
    override fun DMMMM(): String? {
        return (textTags.tagHandler.findTag("DMMMM") as MonthDayFormat?)?.let {
            AudioFormatUtils.formatCurrentDate(
                it.format
            )
        }
    }

    /**
     * The tag's contents are never read; its presence only decides null versus a value. The value
     * is the current wall-clock time in milliseconds as a Double, which holds such values exactly
     * because they stay far below 2^53.
     */
    override fun DNOW(): Double? {
        return (miscTags.tagHandler.findTag("DNOW") as NowTimestamp?)?.let { System.currentTimeMillis().toDouble() }
    }

    /**
     * DsyncSetting's value is widened to Double. A null value stays null instead of becoming 0.
     */
    override fun DSYNC(): Double? = ((syncTags.tagHandler.findTag("DSYNC") as DsyncSetting?)?.valueRef?.get())?.toDouble()

    /**
     * Int value from the format provider.
     */
    override fun DTIMEFORMAT(): Int? = ((formatTags.tagHandler.findTag("DTIMEFORMAT") as TimeFormatTag?)?.valueRef?.get())

    /**
     * A null stored value skips formatDate and returns null. Otherwise the tag formats its own
     * value, so both the input and the formatting logic come from the same tag object.
     */
    override fun DUb(): String? {
        return (formatTags.tagHandler.findTag("DUb") as TimeStampFormatter?)?.let { timeTag ->
            timeTag.valueRef.get()?.let { timeTag.formatDate(it) }
        }
    }

    /**
     * refresh() runs on the timeController before elapsed is read, because also returns the same
     * controller into the next let. Without that call, elapsed would be whatever the controller
     * last computed.
     */
    override fun DWE(): Double? {
        return (syncTags.tagHandler.findTag("DWE") as TimeControllerSource?)
            ?.let { et ->
                et.timeController.also { it.refresh() }
                    .let { it.elapsed.toDouble() }
            }
    }

    /**
     * Maps the day of the year onto 360 degrees, using the year's actual length and the day. In a
     * 365-day year, day 1 gives 360/365 ≈ 0.99, day 182 gives ≈ 179.51, and day 365 gives ≈
     * 360. The division is done in Float before multiplying.
     */
    override fun DYR(): Float? {
        // The Calendar comes from the tag's calendar field and is not created here. The result
        // therefore maps whatever date that Calendar holds when the getter runs.
        return (textTags.tagHandler.findTag("DYR") as DayOfYearProgress?)
            ?.let { doy ->
                doy.calendar.let { cal ->
                    (360F / cal.getActualMaximum(Calendar.DAY_OF_YEAR) *
                            cal.get(Calendar.DAY_OF_YEAR))
                }
            }
    }

    /**
     * transform runs only on a non-null stored value. Its result is then converted with toInt, so
     * a null value gives null without calling either step.
     */
    override fun Db(): Int? {
        return (formatTags.tagHandler.findTag("Db") as IntegerStringTag?)?.let { fc ->
            fc.valueRef.get()?.let { fc.transform(it) }?.toInt()
        }
    }

    /**
     * Stored text from the DzTag, returned through getValue().
     */
    override fun Dz(): String? = ((textTags.tagHandler.findTag("Dz") as DzTag?)?.getValue())

    /**
     * Works like DEEEE with the format held by the DzzzzTag.
     */
    override fun Dzzzz(): String? {
        return (textTags.tagHandler.findTag("Dzzzz") as DzzzzTag?)?.let { AudioFormatUtils.formatCurrentDate(it.format) }
    }

    /**
     * The tag only gates the result. When GlState.current is null, the result is 0 rather than
     * null, so a present tag always yields an Int.
     */
    override fun FPS(): Int? {
        return (miscTags.tagHandler.findTag(WidgetKeys.fpsKey) as FpsTag?)?.let { GlState.current?.fps ?: 0 }
    }

    /**
     * With no stored location state, the result falls back to 0.0 and not null. A present tag
     * therefore always gives a number, even before any location arrives.
     */
    override fun LAT(): Double? {
        return (locationTags.tagHandler.findTag("LAT") as LatitudeTag?)
            ?.let { LocationUpdatesProvider.lastLocationStore.disposable.state?.latitude ?: 0.0 }
    }

    /**
     * Same fallback as LAT, reading longitude from the same stored location state.
     */
    override fun LNG(): Double? {
        return (locationTags.tagHandler.findTag("LNG") as LongitudeTag?)
            ?.let { LocationUpdatesProvider.lastLocationStore.disposable.state?.longitude ?: 0.0 }
    }

    /**
     * PBN, PBP, PWL and ZWC are all read through networkTags.
     */
    override fun PBN(): Int? = ((networkTags.tagHandler.findTag("PBN") as PbnTag?)?.valueRef?.get())

    override fun PBP(): String? = ((networkTags.tagHandler.findTag("PBP") as BatteryPowerTag?)?.valueRef?.get())

    /**
     * WifiManager.calculateSignalLevel turns the current connection's RSSI into a level from 0 to
     * 4 for 5 levels. An RSSI of -55 dBm or stronger gives 4, and -100 dBm or weaker gives 0.
     */
    override fun PWL(): Int? {
        return (networkTags.tagHandler.findTag("PWL") as WifiSignalTag?)?.let {
            WifiManager.calculateSignalLevel(
                it.wifiManager.connectionInfo.rssi, 5
            )
        }
    }

    /**
     * Divides the stopwatch duration by 3,600,000, the milliseconds in an hour. For example,
     * 5,400,000 gives 1.5.
     */
    override fun SWEH(): Float? {
        return (stopwatchTags.tagHandler.findTag("SWEH") as ElapsedHoursMetric?)
            ?.let { it.stopWatch.duration / 3_600_000f }
    }

    /**
     * Divides by 60,000 milliseconds per minute, so a duration of 90,000 gives 1.5.
     */
    override fun SWEM(): Float? {
        return (stopwatchTags.tagHandler.findTag("SWEM") as ElapsedMinutesMetric?)
            ?.let { it.stopWatch.duration / 60_000f }
    }

    /**
     * Returns the raw duration as a Double without scaling.
     */
    override fun SWEMS(): Double? {
        return (stopwatchTags.tagHandler.findTag("SWEMS") as StopWatchTimer?)
            ?.let { it.stopWatch.duration.toDouble() }
    }

    /**
     * Divides by 1,000, so a duration of 1,500 gives 1.5.
     */
    override fun SWES(): Float? {
        return (stopwatchTags.tagHandler.findTag("SWES") as StopWatchTimer2?)
            ?.let { it.stopWatch.duration / 1_000f }
    }

    /**
     * The running flag comes straight from the stopwatch on the StopWatchTask, not from a stored
     * tag value.
     */
    override fun SWISRUNNING(): Boolean? {
        return (stopwatchTags.tagHandler.findTag("SWISRUNNING") as StopWatchTask?)?.let { it.stopWatch.isRunning }
    }

    /**
     * Text value from the weather provider.
     */
    override fun UNITSYS(): String? = ((weatherTags.tagHandler.findTag("UNITSYS") as UnitSystemTag?)?.valueRef?.get())

    /**
     * Returns the constant "OK" with no lookup, so it does not depend on any provider.
     */
    override fun UNIT_TEST(): String? = "OK"

    /**
     * The elvis operator maps both a missing tag and an unset value to 0, so VAR_1 through VAR_9
     * never return null. Each key comes from WidgetKeys.varPrefixKey with the variable's number.
     */
    override fun VAR_1(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(1)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    /**
     * Keyed by WidgetKeys.varKey, which is separate from VAR_1's prefix key. The Long value is
     * widened to Double, and a missing tag or value stays null instead of defaulting to 0.
     */
    override fun VAR_1_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(1)) as LongSetting?)?.valueRef?.get())?.toDouble()

    /**
     * VAR_2 through VAR_9 and their _T pairs repeat VAR_1 with the number changed.
     */
    override fun VAR_2(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(2)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_2_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(2)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_3(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(3)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_3_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(3)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_4(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(4)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_4_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(4)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_5(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(5)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_5_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(5)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_6(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(6)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_6_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(6)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_7(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(7)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_7_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(7)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_8(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(8)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_8_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(8)) as LongSetting?)?.valueRef?.get())?.toDouble()

    override fun VAR_9(): Int? = ((variableTags.tagHandler.findTag(WidgetKeys.varPrefixKey(9)) as IntegerSetting?)?.valueRef?.get() ?: 0)

    override fun VAR_9_T(): Double? = ((variableTags.tagHandler.findTag(WidgetKeys.varKey(9)) as LongSetting?)?.valueRef?.get())?.toDouble()

    /**
     * WCCI through WCT read current-condition values directly by string key from the weather
     * provider.
     */
    override fun WCCI(): String? = ((weatherTags.tagHandler.findTag("WCCI") as CurrentConditionsItem?)?.valueRef?.get())

    override fun WCCT(): String? = ((weatherTags.tagHandler.findTag("WCCT") as CurrentConditionsTextTag?)?.valueRef?.get())

    override fun WCHN(): Int? = ((weatherTags.tagHandler.findTag("WCHN") as CurrentHumidityTag?)?.valueRef?.get())

    override fun WCHP(): String? = ((weatherTags.tagHandler.findTag("WCHP") as CurrentHumidityTextTag?)?.valueRef?.get())

    override fun WCT(): Int? = ((weatherTags.tagHandler.findTag("WCT") as CurrentTemperatureTag?)?.valueRef?.get())

    /**
     * The forecast getters use letters A to E for key suffixes 0 to 4, so WFA* reads ciKey0,
     * ctKey0, hKey0 and lKey0. Each letter uses the same four tag classes.
     */
    override fun WFACI(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ciKey0) as WeatherForecastDayField?)?.valueRef?.get())

    override fun WFACT(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ctKey0) as ForecastDayValue?)?.valueRef?.get())

    override fun WFAH(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.hKey0) as WeatherForecastField?)?.valueRef?.get())

    override fun WFAL(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.lKey0) as WeatherForecastLowField?)?.valueRef?.get())

    /**
     * Forecast entry B, with keys ending in 1.
     */
    override fun WFBCI(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ciKey1) as WeatherForecastDayField?)?.valueRef?.get())

    override fun WFBCT(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ctKey1) as ForecastDayValue?)?.valueRef?.get())

    override fun WFBH(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.hKey1) as WeatherForecastField?)?.valueRef?.get())

    override fun WFBL(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.lKey1) as WeatherForecastLowField?)?.valueRef?.get())

    /**
     * Forecast entry C, with keys ending in 2.
     */
    override fun WFCCI(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ciKey2) as WeatherForecastDayField?)?.valueRef?.get())

    override fun WFCCT(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ctKey2) as ForecastDayValue?)?.valueRef?.get())

    override fun WFCH(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.hKey2) as WeatherForecastField?)?.valueRef?.get())

    override fun WFCL(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.lKey2) as WeatherForecastLowField?)?.valueRef?.get())

    /**
     * Forecast entry D, with keys ending in 3.
     */
    override fun WFDCI(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ciKey3) as WeatherForecastDayField?)?.valueRef?.get())

    override fun WFDCT(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ctKey3) as ForecastDayValue?)?.valueRef?.get())

    override fun WFDH(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.hKey3) as WeatherForecastField?)?.valueRef?.get())

    override fun WFDL(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.lKey3) as WeatherForecastLowField?)?.valueRef?.get())

    /**
     * Forecast entry E, with keys ending in 4, the last of the five.
     */
    override fun WFECI(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ciKey4) as WeatherForecastDayField?)?.valueRef?.get())

    override fun WFECT(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.ctKey4) as ForecastDayValue?)?.valueRef?.get())

    override fun WFEH(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.hKey4) as WeatherForecastField?)?.valueRef?.get())

    override fun WFEL(): Int? = ((weatherTags.tagHandler.findTag(WidgetKeys.lKey4) as WeatherForecastLowField?)?.valueRef?.get())

    override fun WLC(): String? = ((weatherTags.tagHandler.findTag("WLC") as WlcTag?)?.valueRef?.get())

    override fun WM(): String? = ((weatherTags.tagHandler.findTag("WM") as TemperatureUnitSetting?)?.valueRef?.get())

    /**
     * WND, WNDD, WNDDS and WNDDSS take their keys from four WidgetKeys constants instead of string
     * literals. Two of them return Double and two return String.
     */
    override fun WND(): Double? = ((weatherTags.tagHandler.findTag(WidgetKeys.windowKey) as WeatherConditionText?)?.valueRef?.get())

    override fun WNDD(): Double? = ((weatherTags.tagHandler.findTag(WidgetKeys.windowDoubleKey) as CurrentTemperatureProvider?)?.valueRef?.get())

    override fun WNDDS(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.windowTripleKey) as WeatherTemperatureField?)?.valueRef?.get())

    override fun WNDDSS(): String? = ((weatherTags.tagHandler.findTag(WidgetKeys.windowQuadKey) as WeatherTemperatureTextTag?)?.valueRef?.get())

    /**
     * WRH and WRh, and likewise WSH and WSh, pass strings that differ only in letter case. Each
     * pair casts to a different tag class.
     */
    override fun WRH(): Int? = ((weatherTags.tagHandler.findTag("WRH") as AstronomyHourTag?)?.valueRef?.get())

    override fun WRHZ(): String? = ((weatherTags.tagHandler.findTag("WRHZ") as AstronomyHourTextTag?)?.valueRef?.get())

    override fun WRh(): Int? = ((weatherTags.tagHandler.findTag("WRh") as AstronomyTimeAttribute?)?.valueRef?.get())

    override fun WRhZ(): String? = ((weatherTags.tagHandler.findTag("WRhZ") as AstronomyTimeTextTag?)?.valueRef?.get())

    override fun WRm(): Int? = ((weatherTags.tagHandler.findTag("WRm") as AstronomyTimeField?)?.valueRef?.get())

    override fun WRmZ(): String? = ((weatherTags.tagHandler.findTag("WRmZ") as AstronomyTimeMinuteTextTag?)?.valueRef?.get())

    override fun WSH(): Int? = ((weatherTags.tagHandler.findTag("WSH") as SunsetTag?)?.valueRef?.get())

    override fun WSHZ(): String? = ((weatherTags.tagHandler.findTag("WSHZ") as AstronomyTimeField2?)?.valueRef?.get())

    override fun WSUNRISE(): String? = (weatherTags.tagHandler.findTag("WSUNRISE") as SunriseTimestampTag?)?.valueRef?.get().toString()

    /**
     * The 24-hour sunrise and sunset getters return the stored text without change.
     */
    override fun WSUNRISE24(): String? = ((weatherTags.tagHandler.findTag("WSUNRISE24") as SunriseTag24?)?.valueRef?.get())

    override fun WSUNRISEH(): Int? = ((weatherTags.tagHandler.findTag("WSUNRISEH") as SunriseHourField?)?.valueRef?.get())

    override fun WSUNRISEH24(): Int? = ((weatherTags.tagHandler.findTag("WSUNRISEH24") as SunriseHour24Field?)?.valueRef?.get())

    override fun WSUNRISEM(): Int? = ((weatherTags.tagHandler.findTag("WSUNRISEM") as SunriseMinuteValue?)?.valueRef?.get())

    override fun WSUNSET(): String? = (weatherTags.tagHandler.findTag("WSUNSET") as SunsetTimestampTag?)?.valueRef?.get().toString()

    override fun WSUNSET24(): String? = ((weatherTags.tagHandler.findTag("WSUNSET24") as SunsetTag24?)?.valueRef?.get())

    override fun WSUNSETH(): Int? = ((weatherTags.tagHandler.findTag("WSUNSETH") as SunsetWeatherTag?)?.valueRef?.get())

    override fun WSUNSETH24(): Int? = ((weatherTags.tagHandler.findTag("WSUNSETH24") as SunsetHourTag?)?.valueRef?.get())

    override fun WSUNSETM(): Int? = ((weatherTags.tagHandler.findTag("WSUNSETM") as SunsetMinuteTag?)?.valueRef?.get())

    /**
     * Lower-case counterpart of WSH, cast to SunriseWeatherTag instead of SunsetTag.
     */
    override fun WSh(): Int? = ((weatherTags.tagHandler.findTag("WSh") as SunriseWeatherTag?)?.valueRef?.get())

    override fun WShZ(): String? = ((weatherTags.tagHandler.findTag("WShZ") as SunriseWeatherTextTag?)?.valueRef?.get())

    override fun WSm(): Int? = ((weatherTags.tagHandler.findTag("WSm") as AstronomyMinuteMetric?)?.valueRef?.get())

    override fun WSmZ(): String? = ((weatherTags.tagHandler.findTag("WSmZ") as AstronomyMinuteTextTag?)?.valueRef?.get())

    override fun WTH(): Int? = ((weatherTags.tagHandler.findTag("WTH") as WeatherHighTag?)?.valueRef?.get())

    override fun WTL(): Int? = ((weatherTags.tagHandler.findTag("WTL") as WeatherConditionTag?)?.valueRef?.get())

    /**
     * The tag only gates the result. Build.MODEL is returned, or an empty string if it is null.
     */
    override fun ZDEVICE(): String? {
        return (deviceTags.tagHandler.findTag("ZDEVICE") as DeviceModelTag?)?.let { Build.MODEL ?: "" }
    }

    /**
     * ZHR and ZSC read through sensorTags. Both return Int values that are null when unset.
     */
    override fun ZHR(): Int? = ((sensorTags.tagHandler.findTag("ZHR") as HrTag?)?.valueRef?.get())

    /**
     * Compares the app-wide ClipStateManager.clipMode with ROUND at call time and reads nothing
     * from the tag.
     */
    override fun ZISROUND(): Boolean? {
        return (deviceTags.tagHandler.findTag("ZISROUND") as RoundTag?)
            ?.let { ClipStateManager.clipMode == ClipStateManager.ClipMode.ROUND }
    }

    /**
     * Boolean value from the device provider.
     */
    override fun ZLP(): Boolean? = ((deviceTags.tagHandler.findTag("ZLP") as LowPowerTag?)?.valueRef?.get())

    /**
     * Works like ZDEVICE but uses Build.MANUFACTURER, with the same empty-string fallback.
     */
    override fun ZMANU(): String? {
        return (deviceTags.tagHandler.findTag("ZMANU") as ManufacturerTag?)
            ?.let { Build.MANUFACTURER ?: "" }
    }

    override fun ZSC(): Int? = ((sensorTags.tagHandler.findTag("ZSC") as IntSettingPreference?)?.valueRef?.get())

    /**
     * Int value read through networkTags. It is null when the tag is missing or unset.
     */
    override fun ZWC(): Int? = ((networkTags.tagHandler.findTag("ZWC") as ZwcTagSetting?)?.valueRef?.get())

}
