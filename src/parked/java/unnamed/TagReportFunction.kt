/*
 * Sends a string result through the composer under the type key for resourceId.
 */
package unnamed

class TagReportFunction(val composer:ComplicationComposer,val resourceId:Int):(SettingsBuilder.StringValue)->Unit {
    override fun invoke(result: SettingsBuilder.StringValue) {
        MessageSender.sendValue(composer, result, WidgetKeys.typeKey(resourceId))
    }
}
