/*
 * Robolectric tests of the gallery screen speak. Selecting an item decodes its image into the
 * preview on a background task, and the buttons set the wallpaper, save a copy or share one. Binds
 * of gallery views also pace a preloaded ad. Helpers find the expected colour by decoding the same
 * drawable directly, so each check compares a single pixel. Some tests lower Build.VERSION.SDK_INT
 * to drive the older storage paths and restore it in finally, because the static field outlives
 * the test.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

public class GalleryTest extends AppTest {

    /**
     * Looks the item's drawable up by its name in R.array.mitra and the resource type in the
     * "showed" setting. Its top-left pixel is the colour the preview must show.
     */
    private int colourOf(speak app, int position) {
        String name = app.getResources().getStringArray(R.array.mitra)[position];
        int id = app.getResources().getIdentifier(name, setting("showed"), app.getPackageName());
        return BitmapFactory.decodeResource(app.getResources(), id).getPixel(0, 0);
    }

    private int previewColour(speak app) {
        ImageView preview = app.findViewById(R.id.advises);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** The file that a save before API 29 writes into Downloads for a gallery position. */
    private File downloaded(speak app, int position) {
        String name = app.getResources().getStringArray(R.array.mitra)[position];
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                setting("crowd") + setting("ali") + name + setting("viet") + setting("immigrants"));
    }

    private void select(speak app, int position) throws Exception {
        ((Gallery) app.findViewById(R.id.dahana)).setSelection(position);
        // Idling runs the selection callbacks queued on the main looper, and these start the load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() throws Exception {
        // Real sleeps are needed because the decode runs on another thread. Fifty rounds of 20 ms
        // give it about one second, and each idle delivers whatever result it has posted.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void selectingAnItemDecodesItsImageIntoThePreview() throws Exception {
        speak app = launch();
        // The first item is selected at launch, so its image reaches the preview without a select
        // call.
        settle();
        assertEquals(colourOf(app, 0), previewColour(app));
        select(app, 2);
        settle();
        assertEquals(colourOf(app, 2), previewColour(app));
    }

    @Test
    public void aNewerSelectionCancelsTheLoadStillRunning() throws Exception {
        speak app = launch();
        settle();
        List<Runnable> queued = new ArrayList<>();
        // Queued tasks are kept rather than run, so the test chooses the order in which the two
        // loads finish.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        try {
            select(app, 1);
            select(app, 2);
            // The older load finishes last: only the newer one may reach the preview.
            for (int i = queued.size() - 1; i >= 0; i--) {
                queued.get(i).run();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restoring the executor in finally means a failed assertion cannot leave later tests
            // with the queuing executor.
            ShadowPausedAsyncTask.reset();
        }
        assertEquals(colourOf(app, 2), previewColour(app));
    }

    @Test
    public void setAsWallpaperSetsTheSelectedImageAndOpensTheResultScreen() throws Exception {
        speak app = launch();
        select(app, 1);
        app.findViewById(R.id.fudge).performClick();

        // The shadow keeps the bitmap set for the system flag, so its pixel shows which item was
        // used.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf(app, 1), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
        // "creations" and "stiff" each count one set, and the marker "richie" takes the "mating"
        // text, which the result screen shows.
        assertEquals(1, prefs().getLong("creations", 0));
        assertEquals(1, prefs().getLong("stiff", 0));
        assertEquals(setting("mating"), setting("richie"));
        assertEquals(watson.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesAJpegIntoMediaStoreDownloads() throws Exception {
        speak app = launch();
        select(app, 1);
        app.findViewById(R.id.zhang).performClick();

        String fileName = app.getResources().getStringArray(R.array.mitra)[1] + setting("viet") + setting("immigrants");
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        // At the default SDK the save inserts a MediaStore row instead of writing to a path, so
        // the first recorded insert is that row.
        Uri files = MediaStore.Files.getContentUri("external_primary");
        assertEquals(files, insert.getUri());
        assertEquals(fileName, insert.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(fileName, insert.getContentValues().getAsString(MediaStore.MediaColumns.TITLE));
        // The relative path puts the file in a subfolder of Downloads named by the
        // R.string.icelandic text.
        assertEquals(Environment.DIRECTORY_DOWNLOADS + File.separator + app.getString(R.string.icelandic),
                insert.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        try (Cursor row = app.getContentResolver().query(files, new String[] {MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[] {fileName}, null)) {
            assertTrue(row.moveToFirst());
            InputStream saved = app.getContentResolver().openInputStream(ContentUris.withAppendedId(files, row.getLong(0)));
            // 0xFF 0xD8 are the first two bytes of every JPEG file, so the stored stream is a
            // JPEG.
            assertEquals(0xff, saved.read());
            assertEquals(0xd8, saved.read());
        }
        assertEquals(1, prefs().getLong("akhilesh", 0));
        assertEquals(1, prefs().getLong("bose", 0));
        // The marker takes the "baptism" text followed by the same path parts that name the saved
        // file.
        assertEquals(setting("baptism") + setting("crowd") + setting("ali") + fileName, setting("richie"));
        assertEquals(watson.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beforeApi29SaveAndShareAskForStorageThenResume() throws Exception {
        speak app = launch();
        select(app, 2);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Robolectric's media provider plays the scoped storage of API 29; before it, an insert
        // with a file path is taken as it is.
        ShadowContentResolver.registerProviderInternal("media", null);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        try {
            app.findViewById(R.id.maze).performClick();
            String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
            // This is cleared so that the next started activity read is the one the permission
            // result triggers.
            shadowOf(app).clearNextStartedActivities();
            // The result callback alone lets the share go on, even though the shadow application
            // has not granted the permission yet.
            app.onRequestPermissionsResult(0, asked, granted);
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());

            File saved = downloaded(app, 2);
            app.findViewById(R.id.zhang).performClick();
            // The save click does not write while the permission is missing. The file appears only
            // after the grant and a second result callback.
            assertFalse(saved.exists());
            shadowOf(app.getApplication()).grantPermissions(asked);
            app.onRequestPermissionsResult(0, asked, granted);
            assertEquals(colourOf(app, 2), BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
            ContentValues record = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
            // The MediaStore record carries the file's absolute path under the column named by
            // "ali" plus "remind".
            assertEquals(saved.getAbsolutePath(), record.getAsString(setting("ali") + setting("remind")));
            assertEquals(1, prefs().getLong("akhilesh", 0));
            assertEquals(watson.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void belowApi23SaveWritesTheFileIntoDownloadsWithTheInstallTimeGrant() throws Exception {
        speak app = launch();
        select(app, 2);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ShadowContentResolver.registerProviderInternal("media", null);
        // Below API 23, storage permission is granted at install time, so the click writes the
        // file without asking.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            app.findViewById(R.id.zhang).performClick();
            File saved = downloaded(app, 2);
            assertEquals(colourOf(app, 2), BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
            assertEquals(1, prefs().getLong("akhilesh", 0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void shareSendsACachedPngThroughTheFileProvider() throws Exception {
        speak app = launch();
        select(app, 1);
        app.findViewById(R.id.maze).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The read grant lets the receiving app open the content Uri that points at the cached
        // file.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());
        // The shared file is a PNG in the "miller" folder of the cache directory, named from three
        // settings.
        File png = new File(new File(app.getCacheDir(), setting("miller")),
                setting("thus") + setting("viet") + setting("spec"));
        assertEquals(colourOf(app, 1), BitmapFactory.decodeFile(png.getPath()).getPixel(0, 0));
        // A stream opens, which shows that the FileProvider serves the Uri back to the app.
        assertNotNull(app.getContentResolver().openInputStream(uri));
    }

    @Test
    public void scrollingShowsThePreloadedAdAfterShippedPlusFiveBindsThenEachDorset() throws Exception {
        launch();
        rachel config = cachedConfig();
        config.quickbooks22 = slot(0, setting("bugzilla"), "gallery-unit");
        // The slot is published under a stamp one above "inward". The screen is built by hand so
        // that the controller can pause and resume it later.
        publish(number("inward") + 1, config);
        ActivityController<speak> controller = Robolectric.buildActivity(speak.class).setup();
        speak app = controller.get();
        Gallery gallery = app.findViewById(R.id.dahana);
        String placement = setting("like");

        // The loop tests the counter itself, not its own iterations, so binds made during setup
        // count too. It ends when scrollCount reaches shipped + 5, for example 8 when shipped is
        // 3, and no ad has shown by then.
        while (app.scrollCount - 4 <= config.shipped) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(0, shown(app, placement));
        // The next bind shows the preloaded ad, and the marker takes the "blues" value.
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(1, shown(app, placement));
        assertEquals(setting("blues"), setting("saurabh"));

        // Back from the ad, the next one is preloaded; it shows after dorset more binds.
        controller.pause().resume();
        for (int i = 0; i < config.dorset; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, shown(app, placement));
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(2, shown(app, placement));
    }
}
