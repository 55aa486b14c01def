/*
 * Groups the click callback, modifier, colors and shape that one button needs.
 */
package unnamed

class ButtonParams(
    @JvmField val onClick: Function0<Unit>,
    @JvmField val modifier: UiModifier,
    @JvmField val colors: ButtonColorSet,
    @JvmField val shape: ShapeStyle,
)
