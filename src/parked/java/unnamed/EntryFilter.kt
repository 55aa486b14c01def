/*
 * Acts as both a callback and a matcher. test accepts entries whose IS_PRESENT property is true.
 */
package unnamed

class EntryFilter : Consumer.ConsumerCallback, Matcher2 {

    override fun invoke(p0: Any?) {
        val p0: EventSource =
            p0 as EventSource
    }

    override fun test(p0: Any): Boolean =
        EntryProperties.IS_PRESENT.get(p0) as Boolean
}
