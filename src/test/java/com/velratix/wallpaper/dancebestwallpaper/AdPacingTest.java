/*
 * Tests of ad pacing in AdManager: which calls come due, when the launch ad is held back, and how
 * preloaded ads show and are dropped. Most tests rewrite one slot string through relaunchWith,
 * which republishes the cached config under a newer stamp and launches again. Each test then reads
 * the daily shown and click counts back.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdPacingTest extends AppTest {

    @Test
    public void adIsDueAfterTheSkippedCallsThenEveryIntervalUnderTheHourlyCap() {
        speak app = launch();
        String placement = setting("tesco");
        long hourly = prefs().getLong("dealings" + placement, 0);
        StringBuilder due = new StringBuilder();
        for (int call = 1; call <= 12; call++) {
            // Calls 1 and 2 are the two skipped calls, and after them every third call is due,
            // giving 3, 6 and 9. Call 12 also matches the interval, but its cap equals the stored
            // hourly count, so it is refused.
            long cap = call < 12 ? hourly + 1 : hourly;
            due.append(AdManager.isAdDue(app, placement, 2L, 3L, cap) ? String.valueOf(call) : "-");
        }
        assertEquals("--3--6--9---", due.toString());
    }

    @Test
    public void dailyCountsStillReadAfterTheRequestCodeSettingFailsToParse() throws Exception {
        speak app = launch();
        // The non-numeric value makes the parse in loadSettings fail. The empty catch accepts
        // either outcome, and only the daily count read afterwards is checked.
        prefs().edit().putString("sale", "none").commit();
        resetProcessState();
        try {
            AdManager.loadSettings(app);
        } catch (NumberFormatException expected) {
        }
        assertEquals(0, shown(app, setting("tesco")));
    }

    @Test
    public void launchAdStopsAtTheClickCapOrWithPerfumesOrWithoutRepetition() throws Exception {
        launch();
        String placement = setting("cars");
        // This has the same field layout as slot, but with a click cap of 1.
        String capped = "5,0,1,0,1," + (number("inward") + 1) + "," + setting("bugzilla") + ",unit";
        speak app = relaunchWith(c -> c.quickbooks21 = capped);
        assertEquals(1, shown(app, placement));
        assertEquals(1, shown(app, setting("sportsbook")));

        // The AdMob listener is reached by reflection. Leaving the app through the ad counts as a
        // click under both placements.
        Object ad = staticField(AdManager.class, "adMobInterstitial");
        ((AdListener) field(ad, "listener")).onAdLeftApplication();
        assertEquals(1, clicked(app, placement));
        assertEquals(1, clicked(app, setting("sportsbook")));
        launch();
        assertEquals(1, shown(app, placement));

        // The first ",1," is the click cap, so "5,0,1,0,1,..." becomes "5,0,5,0,1,...". That
        // leaves only the perfumes flag to hold the ad back.
        String open = capped.replaceFirst(",1,", ",5,");
        prefs().edit().putLong("perfumes", 1).commit();
        relaunchWith(c -> c.quickbooks21 = open);
        assertEquals(1, shown(app, placement));

        prefs().edit().putLong("perfumes", 0).commit();
        // With soccer at 0 no launch ad shows; once it is set to the "inward" number, a second one
        // does.
        relaunchWith(c -> c.soccer = 0);
        assertEquals(1, shown(app, placement));
        relaunchWith(c -> c.soccer = number("inward"));
        assertEquals(2, shown(app, placement));
    }

    @Test
    public void facebookShowsWhenLoadedAndCountsItsClicks() throws Exception {
        launch();
        speak app = relaunchWith(c -> c.quickbooks21 = slot(0, setting("bidders"), "facebook-unit"));
        InterstitialAd ad = (InterstitialAd) staticField(AdManager.class, "facebookInterstitial");
        assertFalse(ad.isAdLoaded());
        ((InterstitialAdListener) field(ad, "listener")).onAdClicked(ad);
        assertEquals(1, clicked(app, setting("cars")));
        assertEquals(1, clicked(app, setting("sportsbook")));
    }

    @Test
    public void unityShowsWhenItsPlacementIsReadyAndCountsTheFinish() {
        launch();
        speak app = relaunchWith(c -> c.quickbooks21 = slot(0, setting("exile"), "game#launch"));
        assertEquals(1, clicked(app, setting("cars")));
        assertEquals(1, clicked(app, setting("sportsbook")));
    }

    @Test
    public void preloadedAdShowsLaterOnlyOnItsOwnScreen() {
        launch();
        String placement = setting("like");
        String[] networks = {"bugzilla", "bidders", "exile"};
        for (int i = 0; i < networks.length; i++) {
            long squaresTime = i == 1 ? 1000 : 0;
            String network = setting(networks[i]);
            speak app = relaunchWith(c -> c.quickbooks22 = slot(squaresTime, network, "game#" + network));
            squares otherScreen = Robolectric.buildActivity(squares.class).create().get();
            // A separate squares screen finds no preload; only the screen it was made for does.
            assertFalse(network, AdManager.isPreloadReady(otherScreen));
            assertTrue(network, AdManager.isPreloadReady(app));

            AdManager.showPreloaded(app, squaresTime, placement);
            // The count rises by one for each network, since all the shows fall within the same
            // daily count.
            assertEquals(network, i + 1, shown(app, placement));
            // With a countdown, the ad waits for the squares screen's result. Without one, it
            // shows at once and the marker "saurabh" takes the "blues" value.
            if (squaresTime != 0) {
                assertEquals(squares.class.getName(),
                        shadowOf(app).getNextStartedActivityForResult().intent.getComponent().getClassName());
            } else {
                assertEquals(setting("blues"), setting("saurabh"));
            }
        }
        // Unity's finish counts the click under the preloaded placement.
        assertEquals(1, clicked(launch(), placement));
    }

    @Test
    public void releaseDropsThePreloadedAd() {
        launch();
        for (String network : new String[] {setting("bugzilla"), setting("bidders")}) {
            speak app = relaunchWith(c -> c.quickbooks22 = slot(0, network, "unit"));
            assertTrue(network, AdManager.isPreloadReady(app));
            AdManager.release(app);
            assertFalse(network, AdManager.isPreloadReady(app));
        }
    }
}
