/*
 * Robolectric tests of the screens reached from speak. These are the result screen watson with its
 * texts, rating stars and two buttons, the apps list tapan with its eight link entries, and the
 * countdown squares that returns a result before a pending ad. Result screens are built from the
 * intent speak starts after one or more wallpaper sets. The preference "saurabh" acts as a marker:
 * tests read it to tell which path ran, and it decides whether a resumed result screen closes.
 */
package com.velratix.wallpaper.dancebestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class ScreensTest extends AppTest {

    /**
     * There are eight entries of three view ids each: the label, the clickable link, and a line
     * showing the "receiver" text. Rows line up by index with LABELS and LINKS.
     */
    private static final int[][] ENTRIES = {
            {R.id.homme, R.id.packet, R.id.feathers}, {R.id.smith, R.id.denoted, R.id.lens},
            {R.id.involving, R.id.chakshu, R.id.reliable}, {R.id.fisting, R.id.attempted, R.id.vita},
            {R.id.africa, R.id.annoyed, R.id.worksheet}, {R.id.torrent, R.id.virtues, R.id.customs},
            {R.id.shashibhushan, R.id.sweets, R.id.italiano}, {R.id.ihit, R.id.seminars, R.id.prevent}};
    private static final String[] LABELS = {"jointly", "dartmouth", "bazaar", "profiling", "frames",
            "varadaraja", "sich", "holding"};
    /**
     * The link keys are joined to the "counting" prefix for the web page, or to "layup" when a
     * store app can take the link.
     */
    private static final String[] LINKS = {"gadin", "uber", "deli", "shubhendu", "invalid", "adobe",
            "negotiate", "chhandak"};

    /** Sets the wallpaper the given number of times and opens the result screen as speak does. */
    private ActivityController<watson> resultAfterSets(int sets) {
        speak app = launch();
        // Only the last started intent is kept, so the screen is built from the intent of the
        // final set. With zero sets it would be built from a null intent.
        Intent next = null;
        for (int i = 0; i < sets; i++) {
            app.findViewById(R.id.fudge).performClick();
            next = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(watson.class, next).setup();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void publishOpened(String key) {
        // Launching first stores the settings and cached config that relaunchWith copies.
        launch();
        relaunchWith(c -> c.opened = setting(key));
    }

    @Test
    public void resultScreenShowsItsTextsAndTheRatingBranch() {
        watson screen = resultAfterSets(4).get();
        assertEquals(setting("religious"), text(screen, R.id.well));
        assertEquals(setting("disabled"), text(screen, R.id.rendering));
        assertEquals(setting("desc"), text(screen, R.id.temper));
        assertEquals(setting("broader"), text(screen, R.id.blackberry));
        assertEquals(setting("mating"), text(screen, R.id.moderately));
        // The rating stars are shown while the store page has not been opened.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.worrying).getVisibility());
        // Four sets exceed the default offspring, so the secondary button hides and the primary centres.
        assertEquals(View.GONE, screen.findViewById(R.id.rendering).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.well).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // "winamp" is 1 after four sets and 0 after one, in step with the secondary button being
        // hidden or shown.
        assertEquals(1, prefs().getLong("winamp", 0));

        screen = resultAfterSets(1).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rendering).getVisibility());
        assertEquals(0, prefs().getLong("winamp", 0));

        // Once the store page was opened the stars stay hidden.
        prefs().edit().putLong("perfumes", 1).commit();
        screen = resultAfterSets(1).get();
        assertEquals(View.GONE, screen.findViewById(R.id.worrying).getVisibility());
        // With the stars hidden, the middle text switches from "desc" to "paige".
        assertEquals(setting("paige"), text(screen, R.id.temper));
    }

    @Test
    public void primaryButtonOpensTheStorePageThenThePublisherLink() {
        // The published "opened" value picks which link the primary button follows.
        publishOpened("berkeley");
        ActivityController<watson> controller = resultAfterSets(1);
        watson screen = controller.get();
        // The fake store app resolves the store link for this package, so the button opens the
        // link in that app.
        installStoreFor(setting("layup") + screen.getPackageName());

        screen.findViewById(R.id.well).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(setting("layup") + screen.getPackageName()), store.getData());
        assertEquals(setting("severity"), store.getComponent().getPackageName());
        // "perfumes" records that the store page was opened, so the second click goes on to the
        // publisher page instead.
        assertEquals(1, prefs().getLong("perfumes", 0));

        screen.findViewById(R.id.well).performClick();
        Intent publisher = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(setting("authors") + setting("salon")), publisher.getData());
        assertEquals(setting("shelves"), setting("saurabh"));
        // Back from the publisher page, the marker closes the screen.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void primaryButtonOpensTheAppsListUnlessTheSegmentMatchesAnEvenCount() {
        publishOpened("segment");
        // With "perfumes" already set, the store step is skipped.
        prefs().edit().putLong("perfumes", 1).commit();
        watson screen = resultAfterSets(1).get();
        screen.findViewById(R.id.well).performClick();
        assertEquals(tapan.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // With two sets, the button opens the publisher link instead of the list.
        screen = resultAfterSets(2).get();
        screen.findViewById(R.id.well).performClick();
        assertEquals(Uri.parse(setting("authors") + setting("salon")), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void secondaryButtonShowsThePreloadedAdElseCloses() {
        watson screen = resultAfterSets(1).get();
        screen.findViewById(R.id.rendering).performClick();
        // Without a result ad slot nothing is preloaded, so the secondary button just closes the
        // screen.
        assertTrue(screen.isFinishing());

        // The slot goes under quickbooks32 and its shows count under the "elem" placement.
        relaunchWith(c -> c.quickbooks32 = slot(0, setting("bugzilla"), "result-unit"));
        screen = resultAfterSets(1).get();
        screen.findViewById(R.id.rendering).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, shown(screen, setting("elem")));
        assertEquals(setting("blues"), setting("saurabh"));

        // Once the ad has shown, the collisions button closes the screen.
        screen.findViewById(R.id.collisions).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningToTheResultScreenStaysOrClosesByTheMarker() {
        ActivityController<watson> controller = resultAfterSets(1);
        // Resuming with the marker at "stripped" keeps the screen open and moves the marker to
        // "sophia".
        prefs().edit().putString("saurabh", setting("stripped")).commit();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        assertEquals(setting("sophia"), setting("saurabh"));

        // Setting up the apps list changes the marker, so the next resume closes the result
        // screen.
        Robolectric.buildActivity(tapan.class).setup();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void appsListShowsItsEntriesAndOpensEachLink() {
        launch();
        tapan list = Robolectric.buildActivity(tapan.class).setup().get();
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(setting(LABELS[i]), text(list, ENTRIES[i][0]));
            assertEquals(setting("receiver"), text(list, ENTRIES[i][2]));
            list.findViewById(ENTRIES[i][1]).performClick();
            assertEquals(Uri.parse(setting("counting") + setting(LINKS[i])),
                    shadowOf(list).getNextStartedActivity().getData());
        }
        assertEquals(setting("ayush"), text(list, R.id.season));

        // With a store app installed for the fourth link, its click opens the store link in that
        // app instead of the web page.
        installStoreFor(setting("layup") + setting(LINKS[3]));
        list.findViewById(ENTRIES[3][1]).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Uri.parse(setting("layup") + setting(LINKS[3])), store.getData());
        assertEquals(setting("severity"), store.getComponent().getPackageName());

        list.findViewById(R.id.ibid).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void countdownShowsTheMessageThenReturnsOk() {
        launch();
        // "serious" carries the countdown length in milliseconds, and "ramkishore" carries the
        // message to show.
        Intent intent = new Intent().putExtra("serious", 3000L).putExtra("ramkishore", setting("ramkishore"));
        squares countdown = Robolectric.buildActivity(squares.class, intent).setup().get();
        ViewGroup root = countdown.findViewById(android.R.id.content);
        // The message is the first child of the screen's root view.
        TextView message = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(setting("ramkishore"), message.getText().toString());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) message.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertTrue((countdown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // At 2900 ms the 3000 ms countdown is still running. 200 ms later it has ended and
        // returned RESULT_OK with a "generals" extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());
        assertTrue(shadowOf(countdown).getResultIntent().hasExtra(setting("generals")));

        // Without a "serious" extra no countdown runs, so the screen stays open even after five
        // minutes.
        squares idle = Robolectric.buildActivity(squares.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(idle.isFinishing());
    }

    @Test
    public void countdownResultShowsThePendingAd() {
        launch();
        // A 1500 ms countdown comes first. The launch ad is counted as shown at once, and the
        // marker is "stripped" while the countdown screen runs.
        speak app = relaunchWith(c -> c.quickbooks21 = slot(1500, setting("bugzilla"), "launch-unit"));
        assertEquals(1, shown(app, setting("cars")));
        assertEquals(setting("stripped"), setting("saurabh"));

        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        // speak starts squares for a result, passing the slot's countdown time as "serious".
        assertEquals(1500L, started.intent.getLongExtra("serious", 0));
        ActivityController<squares> countdown = Robolectric.buildActivity(squares.class, started.intent).setup();
        assertEquals(Color.BLACK,
                ((ColorDrawable) countdown.get().getWindow().getDecorView().getBackground()).getColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Handing the countdown's result back to speak shows the pending ad, which moves the
        // marker to "blues".
        shadowOf(app).receiveResult(started.intent, shadowOf(countdown.get()).getResultCode(),
                shadowOf(countdown.get()).getResultIntent());
        assertEquals(setting("blues"), setting("saurabh"));
    }
}
