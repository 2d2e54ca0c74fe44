package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of a later SDK, which SDK 35 lacks:
 * without it WallpaperManager fails to load under the tests.
 */
public final class WallpaperDescription {
}
