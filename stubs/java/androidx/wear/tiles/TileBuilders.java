/*
 * Stand-in for the Wear Tiles library's TileBuilders (androidx.wear.tiles:tiles, not served here):
 * the tile that a TileService hands the host, its timeline and the version of its resources.
 */
package androidx.wear.tiles;

public final class TileBuilders {

    private TileBuilders() {
    }

    public static final class Tile {

        private final String resourcesVersion;
        private final TimelineBuilders.Timeline tileTimeline;

        private Tile(String resourcesVersion, TimelineBuilders.Timeline tileTimeline) {
            this.resourcesVersion = resourcesVersion;
            this.tileTimeline = tileTimeline;
        }

        public String getResourcesVersion() {
            return resourcesVersion;
        }

        public TimelineBuilders.Timeline getTileTimeline() {
            return tileTimeline;
        }

        public static final class Builder {
            private String resourcesVersion = "";
            private TimelineBuilders.Timeline tileTimeline;

            public Builder setResourcesVersion(String resourcesVersion) {
                this.resourcesVersion = resourcesVersion;
                return this;
            }

            public Builder setTileTimeline(TimelineBuilders.Timeline tileTimeline) {
                this.tileTimeline = tileTimeline;
                return this;
            }

            public Tile build() {
                return new Tile(resourcesVersion, tileTimeline);
            }
        }
    }
}
