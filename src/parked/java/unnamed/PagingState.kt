/*
 * Mutable holder for paging values; each field stays null until assigned.
 */
package unnamed

class PagingState {
    @JvmField
    var first: Int? = null
    @JvmField
    var second: Int? = null
    @JvmField
    var third: Int? = null
    @JvmField
    var fourth: Int? = null
    @JvmField
    var extra: PagingExtra? = null
    @JvmField
    var last: Int? = null
}
