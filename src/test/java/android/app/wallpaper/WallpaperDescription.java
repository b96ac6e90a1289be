// Test host shim, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class,
// which the SDK 35 runtime lacks; without it WallpaperManager cannot load under the tests.
package android.app.wallpaper;

/**
 * Declares no members; the tests need only that a class of this name can be loaded.
 */
public final class WallpaperDescription {
}
