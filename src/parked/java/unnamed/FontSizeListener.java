/*
 * Reacts to an ad event by reading its font_size value into the view's fontSize field and applying
 * it as text size; events the view does not accept are ignored.
 */
package unnamed;

public final class FontSizeListener implements AdEventListener {

    public final FontScalingView view;

    public FontSizeListener(FontScalingView view) {
        this.view = view;
    }

    @Override
    public final void onEvent(com.adcolony.sdk.w event) {
        FontScalingView view = this.view;
        if (!view.accepts(event))
            return;
        view.fontSize = event.b.n("font_size");
        view.setTextSize(view.fontSize);
    }
}
