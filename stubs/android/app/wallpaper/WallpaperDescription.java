// Stand-in for the phone's android.app.wallpaper.WallpaperDescription (SDK 36): Robolectric's
// WallpaperManager shadow refers to it and android-all 15 lacks it. Empty on purpose.
package android.app.wallpaper;

public class WallpaperDescription {
}
