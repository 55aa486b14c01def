/*
 * Stand-in for the Wear Tiles library's LayoutElementBuilders (androidx.wear.tiles:tiles, not
 * served here): the elements of a tile's layout. Only text.
 */
package androidx.wear.tiles;

public final class LayoutElementBuilders {

    private LayoutElementBuilders() {
    }

    public interface LayoutElement {
    }

    public static final class Text implements LayoutElement {

        private final String text;

        private Text(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public static final class Builder {
            private String text = "";

            public Builder setText(String text) {
                this.text = text;
                return this;
            }

            public Text build() {
                return new Text(text);
            }
        }
    }
}
