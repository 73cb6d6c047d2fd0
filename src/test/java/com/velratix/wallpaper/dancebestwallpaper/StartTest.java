package com.velratix.wallpaper.dancebestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /**
     * The stub calls onDataChange before addListenerForSingleValueEvent returns, so found[0] is
     * filled before the return, and is null when nothing is stored at remotePath(). The
     * one-element array lets the anonymous listener hand back its result.
     */
    private ConfigRecord remote() {
        ConfigRecord[] found = new ConfigRecord[1];
        FirebaseDatabase.getInstance().getReference(remotePath()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) {
                        found[0] = snapshot.getValue(ConfigRecord.class);
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });
        return found[0];
    }

    /**
     * Sets rasaraj on the object cachedConfig() returns and hands that same object back.
     */
    private rachel withFlag(String rasaraj) {
        rachel config = cachedConfig();
        config.rasaraj = rasaraj;
        return config;
    }

    @Test
    public void startDecodesPackagedSettingsAndPublishesDefaultsToEmptyRemote() {
        speak app = launch();

        long threshold = number("inward");
        // The first launch stores number("inward") as the stamp under "swatantar" and writes the
        // same value to the empty remote as loft.
        assertEquals(threshold, prefs().getLong("swatantar", 0));
        assertEquals(number("sapiens"), cachedConfig().shipped);
        assertEquals(setting("venezuela"), cachedConfig().rasaraj);
        assertEquals(threshold, remote().loft);
        assertEquals(number("britannica"), remote().taraksh.dorset);
        assertEquals(setting("stanley"), setting("saurabh"));
        assertEquals(setting("subsidy"), setting("ramkishore"));
        // The gallery holds one item for each entry of the string array mitra.
        assertEquals(app.getResources().getStringArray(R.array.mitra).length,
                ((Gallery) app.findViewById(R.id.dahana)).getCount());
    }

    @Test
    public void remoteStampDecidesWhetherTheConfigIsFetched() {
        launch();
        long threshold = number("inward");

        // 999 keeps the cache.
        publish(999, withFlag(setting("chad")));
        launch();
        assertEquals(threshold, prefs().getLong("swatantar", 0));
        assertFalse(prefs().getBoolean("shattesh", true));

        // The same stamp applies the cache without fetching.
        publish(threshold, withFlag(setting("chad")));
        launch();
        // rasaraj keeps the cached value rather than the published chad, since nothing was
        // fetched.
        assertEquals(setting("venezuela"), cachedConfig().rasaraj);

        // Another stamp downloads the whole config, then applies it.
        publish(threshold + 1, withFlag(setting("chad")));
        launch();
        assertEquals(threshold + 1, prefs().getLong("swatantar", 0));
        assertEquals(setting("chad"), cachedConfig().rasaraj);
        // A fetch sets shattesh true, where the kept cache above left it false.
        assertTrue(prefs().getBoolean("shattesh", false));
    }

    @Test
    public void soccerAgainstTheRandomDrawDecidesRepetition() {
        launch();
        // soccer 0 leaves repetition false, and soccer equal to number("inward") sets it true.
        relaunchWith(c -> c.soccer = 0);
        assertFalse(prefs().getBoolean("repetition", true));
        relaunchWith(c -> c.soccer = number("inward"));
        assertTrue(prefs().getBoolean("repetition", false));
    }

    @Test
    public void offlineTheCacheIsAppliedOnlyFromTheThreshold() {
        launch();
        long threshold = number("inward");
        // Online, these launches would fetch or apply this remote copy instead.
        publish(threshold - 1, cachedConfig());
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String flagged = new com.google.gson.Gson().toJson(withFlag(setting("chad")));

        // With the flagged JSON under "pixel", a stamp one below the threshold leaves shattesh
        // false, and raising it to the threshold sets it true.
        prefs().edit().putString("pixel", flagged).putLong("swatantar", threshold - 1).commit();
        launch();
        assertFalse(prefs().getBoolean("shattesh", true));

        prefs().edit().putLong("swatantar", threshold).commit();
        launch();
        assertTrue(prefs().getBoolean("shattesh", false));
    }
}
