/*
 * Appends a fixed, ordered catalogue of tag detail items to the caller's list. The tags are built
 * in a local list first: single tags, then five forecast tags per weather series index, then more
 * single tags. They are added in one addAll, whose result is returned.
 */
package unnamed

import android.content.Context

class TagItemsAdder(val source : LayoutHolder, val destination : Context) : Function1<MutableList<AbstractDetailItem<*>?>, Boolean> {
    
    override fun invoke(items : MutableList<AbstractDetailItem<*>?>) : Boolean {
        // Collecting into a separate list lets the caller's list receive every item in a single
        // addAll call.
        val tagItems = ArrayList<AbstractDetailItem<*>?>()
        tagItems.add(WfwTag())
        tagItems.add(WpupTag())
        tagItems.add(WpuyTag())
        tagItems.add(WhoyosTag())
        tagItems.add(WacttTag())
        val letters = WidgetKeys.LETTERS
        val tagSeriesCount = Tag.TAG_SERIES_COUNT
        // Each tag built with a key and a refresh rate uses the same string for the key and for
        // the getRefreshRate lookup; keep the two matched when editing.
        tagItems.add(WccidTag("WCCID", Tag.getRefreshRate("WCCID")))
        tagItems.add(WimhTag())
        tagItems.add(WistTag())
        tagItems.add(WostTag())
        // Adds five tags per index, in H, L, Ct, Ci, Cj order, each with its WidgetKeys name. A
        // series count of N contributes 5N items, and none when N is 0.
        for (i2 in 0..Tag.WEATHER_SERIES_COUNT - 1) {
            val hKeyName = WidgetKeys.hKey(i2)
            tagItems.add(ForecastHTag(i2, hKeyName))
            val lKeyName = WidgetKeys.lKey(i2)
            tagItems.add(ForecastLTag(i2, lKeyName))
            val ctKeyName = WidgetKeys.ctKey(i2)
            tagItems.add(ForecastCtTag(i2, ctKeyName))
            val ciKeyName = WidgetKeys.ciKey(i2)
            tagItems.add(ForecastCiTag(i2, ciKeyName))
            val cjKeyName = WidgetKeys.cjKey(i2)
            tagItems.add(ForecastCjTag(i2, cjKeyName))
        }
        tagItems.add(WwhcTag())
        tagItems.add(WwacTag())
        val letters2 = WidgetKeys.LETTERS
        val tagSeriesCount2 = Tag.TAG_SERIES_COUNT
        tagItems.add(WuviTag("WUVI", Tag.getRefreshRate("WUVI")))
        tagItems.add(WonlineTag())
        tagItems.add(WnarrayTag())
        tagItems.add(WnbattTag())
        tagItems.add(WnbodomTag())
        tagItems.add(WsimtimeTag())
        tagItems.add(WsunriseMintTag("WSUNRISEMINT", Tag.getRefreshRate("WSUNRISEMINT")))
        tagItems.add(WsunriseTTag())
        tagItems.add(WordayTag())
        tagItems.add(WoromyTag())
        tagItems.add(WorodomTag())
        tagItems.add(WsunsetTTag())
        tagItems.add(WsunsetMintTag("WSUNSETMINT", Tag.getRefreshRate("WSUNSETMINT")))
        tagItems.add(WtempcTag())
        tagItems.add(WtimeOfDayTag())
        tagItems.add(WtimeTTag())
        tagItems.add(WmonthOmyTag())
        tagItems.add(WmonthTTag())
        tagItems.add(WtzoneTag())
        tagItems.add(WxonTag())
        tagItems.add(WdayTag())
        tagItems.add(WdayFbTag())
        tagItems.add(WdayBattHTag())
        tagItems.add(WdayBattLTag())
        tagItems.add(WdayHrTag())
        tagItems.add(WdayMinTag())
        tagItems.add(WdayBattMTag())
        tagItems.add(WcalwTag())
        tagItems.add(WwkdyTag())
        // The order of additions here is the order the items take in the caller's list, after any
        // entries it already holds.
        tagItems.add(WdateTag())
        // Returns MutableList.addAll's result, which is true when the caller's list changed.
        return items.addAll(tagItems)
    }
}
