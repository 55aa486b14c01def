/*
 * String metric whose value is the current date formatted with format.
 */
package unnamed

open class FormattedStringMetric(tagName: String, refreshRate: Double, val format: String) : TagBase<String>(tagName, refreshRate){
    override val value: String
        get() = formatCurrentDate(format)
}
