package com.velratix.wallpaper.dancebestwallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the phone does and gives the tests its settings, read after start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetProcessState() throws Exception {
        // Static state outlives a Robolectric test, as it would outlive an activity in one process.
        reset(AdManager.class);
        AdManager.unityGameId = AdManager.unityPlacement = "";
        AdManager.unityGameIdAlt = AdManager.unityPlacementAlt = "";
        reset(UnityAds.class);
        reset(FileProvider.class);
    }

    @After
    public void clearRemoteSettings() {
        if (!setting("dividend").isEmpty()) {
            FirebaseDatabase.getInstance().getReference(remotePath()).setValue(null);
        }
    }

    private static void reset(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (Modifier.isFinal(field.getModifiers())) {
                continue;
            } else if (!field.getType().isPrimitive()) {
                field.set(null, null);
            } else if (field.getType() == int.class) {
                field.setInt(null, 0);
            } else if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            }
        }
    }

    static Object staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("football", 0);
    }

    String setting(String key) {
        return prefs().getString(key, "");
    }

    long number(String key) {
        return Long.parseLong(setting(key));
    }

    speak launch() {
        return Robolectric.buildActivity(speak.class).setup().get();
    }

    String remotePath() {
        return setting("dividend") + setting("jojo");
    }

    /** The cached config, as the app stored it under "pixel". */
    rachel cachedConfig() {
        return new Gson().fromJson(setting("pixel"), rachel.class);
    }

    /** Publishes a remote config, as the console would, for the next launch to find. */
    void publish(long stamp, rachel config) {
        ConfigRecord wrapper = new ConfigRecord();
        wrapper.loft = stamp;
        wrapper.taraksh = config;
        FirebaseDatabase.getInstance().getReference(remotePath()).setValue(wrapper);
    }

    /** Publishes a changed copy of the cached config under a new stamp, then launches again. */
    speak relaunchWith(Consumer<rachel> change) {
        rachel config = cachedConfig();
        change.accept(config);
        publish(prefs().getLong("swatantar", 0) + 1, config);
        return launch();
    }

    /** The eight fields of an ad slot: shown cap, squares time, click cap, first calls skipped,
     * every how many calls, hourly cap, network, ad unit. */
    String slot(long squaresTime, String network, String unit) {
        return "5," + squaresTime + ",5,0,1," + (number("inward") + 1) + "," + network + "," + unit;
    }

    /** Makes the store app named by "severity" able to view the given link. */
    void installStoreFor(String link) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "StoreActivity";
        info.activityInfo.packageName = setting("severity");
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = setting("severity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    long shown(Activity activity, String placement) {
        return AdManager.shownToday(activity, placement);
    }

    long clicked(Activity activity, String placement) {
        return AdManager.clicksToday(activity, placement);
    }
}
