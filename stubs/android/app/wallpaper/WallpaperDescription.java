// Stand-in for an Android 16 framework class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// methods; android-all for SDK 35 lacks it, and without it WallpaperManager cannot load under Robolectric.
package android.app.wallpaper;

/**
 * Has no members, unlike the framework class.
 */
public final class WallpaperDescription {
}
