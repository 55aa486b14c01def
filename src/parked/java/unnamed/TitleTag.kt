/*
 * Tag whose value is the title of the event-bus listener registered under tagName. It is empty
 * when any link in that chain is null.
 */
package unnamed

class TitleTag(private val tagName: Int) :
        TagBase<String>(TagUtils.titleKey(tagName), RefreshRates.getRefreshRate(TagUtils.valueKey(tagName))) {


    override fun resolveValue() : String {
        System.currentTimeMillis()
        return AppServices.current.eventBus()?.getListener(tagName)?.value?.title
            ?: ""
    }
}
