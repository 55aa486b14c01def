/*
 * Stand-in for the Wear Tiles library's RequestBuilders (androidx.wear.tiles:tiles, not served
 * here): the host's request for a tile. The app reads nothing from it.
 */
package androidx.wear.tiles;

public final class RequestBuilders {

    private RequestBuilders() {
    }

    public static final class TileRequest {

        private TileRequest() {
        }

        public static final class Builder {
            public TileRequest build() {
                return new TileRequest();
            }
        }
    }
}
