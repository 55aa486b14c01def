/*
 * Host stand-in (test scope): Robolectric 4.18.1's WallpaperManager shadow names this API 36
 * class in a method signature, and the SDK 35 framework jar that the tests run on lacks it, so
 * WallpaperManager could not load. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
