/*
 * Fills a settings namespace with entries for one item. Each key is paired with a new getter
 * object built from the same config and position. The entries are five strings, four booleans and
 * two doubles.
 */
package unnamed

internal class NamespaceInitializer(
    val config: MessageSink,
    val position: Int,
) : Function1<SettingsBuilder.Namespace, Unit> {

    /**
     * Keys are added in this order: type, text, textIsSet, title, titleIsSet, value, valueIsSet,
     * minValue, maxValue, imageStyle, imageIsSet.
     */
    override fun invoke(namespace: SettingsBuilder.Namespace) {
        namespace.addString("type", TagReportFunction2(config, position))
        // Each string entry, such as text, has a boolean partner added right after it, such as
        // textIsSet, except type.
        val accessibilityTextAndTT10 = IsConfigId(config, position)
        namespace.addString("text", accessibilityTextAndTT10)
        val accessibilityTextAndTT11 = AccessibilityTextAndTT1(config, position)
        namespace.addBoolean("textIsSet", accessibilityTextAndTT11)
        val leafModeLong = LeafModeLong(config, position)
        namespace.addString("title", leafModeLong)
        val accessibilityTextAndTT13 = TitleIsSetGetter(config, position)
        namespace.addBoolean("titleIsSet", accessibilityTextAndTT13)
        val valueGetter = ValueGetter(config, position)
        namespace.addString("value", valueGetter)
        val accessibilityTextAndTT15 = HighNativeCrashTransform(config, position)
        namespace.addBoolean("valueIsSet", accessibilityTextAndTT15)
        val topLevelPathCountDoublicate = TopLevelPathCountDoublicate(config, position)
        namespace.addDouble("minValue", topLevelPathCountDoublicate)
        // minValue and maxValue are the only entries added with addDouble; the others use
        // addString or addBoolean.
        val topLevelPathCountDoublicate2 = MaxValueGetter(config, position)
        namespace.addDouble("maxValue", topLevelPathCountDoublicate2)
        val imageStyleGetter = HighNativeCrashTransform2(config, position)
        namespace.addString("imageStyle", imageStyleGetter)
        val isConfigId2 = ImageIsSetGetter(config, position)
        namespace.addBoolean("imageIsSet", isConfigId2)
    }
}
