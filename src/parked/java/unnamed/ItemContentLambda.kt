/*
 * Wraps an ItemContent call as a two-argument function taking a composer and flags. It re-invokes
 * ItemContent with the captured arguments and with the captured changed flags, lowest bit set.
 */
package unnamed

class ItemContentLambda(
    val state: ItemState<Any?>,
    val config: ItemConfig,
    val animatedValue: AnimatedValue<Float>,
    val onValueChange: Function1<Any?, Any?>,
    val style: ItemStyle,
    val changed: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        val currentComposer = composer as Composer
        (flags as Number).toInt()
        val updatedFlags = updateChangedFlags(changed or 1)
        ItemContent(state, config, animatedValue, onValueChange, style, currentComposer, updatedFlags)
        return Unit
    }
}
