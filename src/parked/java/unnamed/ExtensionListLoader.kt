/*
 * A callback that appends a fixed set of tag providers and formatters to the given list and
 * returns addAll's result.
 */
package unnamed

import android.content.Context

class ExtensionListLoader(private val owner: LayoutHolder, private val context: Context) : (MutableList<Any?>) -> Boolean {

    /**
     * with(owner) lets timeController come from the LayoutHolder; each call adds fifteen new
     * instances, so calling it again puts a second set in the list.
     */
    override fun invoke(list: MutableList<Any?>) = list.addAll(with(owner) {
        listOf<Any>(NowTimestamp(), TimeControllerSource(timeController), DateTagProvider(), ClockTagProvider(), CalendarTagProvider(), LocaleTagProvider(), TimeZoneTagProvider(),
                DeviceTagProvider(), SystemTagProvider(), DayOfYearProgress(),
                NumericTagProvider(context, "Db", TagUtils.defaultValue("Db")), NamedTag("DbZ"),
                TimeStampFormatter(context, timeController), UptimeTagProvider(), MomentTagProvider())
    })
}
