/*
 * Binds a watchface comment's fields to eleven positional statement arguments, indexes 0 through
 * 10.
 */
package unnamed

public class StatementBinder(public val values: WatchfaceCommentDto) : Function1<ArgumentSink, Unit> {
    override fun invoke(execute: ArgumentSink) {
        execute.bindText(0, values.title)
        execute.bindText(1, values.description)
        execute.bindText(2, values.previewUrl)
        execute.bindText(3, values.shareUrl)
        execute.bindText(4, values.locale)
        execute.bindText(5, values.createdAt)
        // bindLong and bindDouble take the value before the index, the reverse of bindText's
        // order.
        execute.bindLong(values.updatedAt, 6)
        execute.bindDouble(values.rating, 7)
        execute.bindDouble(values.score, 8)
        execute.bindText(9, values.deviceModel)
        execute.bindText(10, values.backgroundUrl)
    }
}
