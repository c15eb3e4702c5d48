/*
 * Tests the exit screen. Its promoted-app list is filled online from a fetch, or offline from the
 * cached "exit_json" entry, and the tests check when the exit dialog and the no-internet view
 * show. They also cover yes, no, more and back, and check that the connectivity receiver only
 * reacts while the screen is resumed. Connectivity is set with Screens.online and announced by
 * hand with Screens.connectivityChanged, which also runs the main looper, so the order in each
 * test is: set state, open, then broadcast.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.PromotionServer;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Screens;

import config.AppConfig;
import remote.AppListFetcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S_ExitActivityTest {
    private S_ExitActivity exit;

    @Before
    public void setUp() {
        // Resets the static links, app lists and editor state, so a list or link left by an
        // earlier test cannot change what this screen shows.
        Screens.freshProcess();
    }

    private void open() {
        // setup() runs create, start and resume, so the screen's receiver is registered before any
        // broadcast a test sends.
        exit = Robolectric.buildActivity(S_ExitActivity.class).setup().get();
    }

    private RecyclerView appList() {
        return exit.findViewById(R.id.rvApplist);
    }

    private boolean shown(int id) {
        return exit.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aFetchedMoreAppsListShowsInFourColumns() throws Exception {
        // Online is set before the screen opens, so the first broadcast finds an active network
        // and makes the screen try to fetch.
        Screens.online(true);
        open();
        Screens.connectivityChanged();
        // the hidden address fails as offline: the no-internet view and the exit dialog show
        Screens.waitFor(() -> shown(R.id.exit_dialog));
        assertTrue(shown(R.id.no_internet));

        try (PromotionServer server = new PromotionServer()) {
            // Passes true as the last argument, where the first-splash test passes false; here the
            // list ends in four columns rather than three.
            new AppListFetcher().fetchApps(exit, server.url("/apps"), true);
            // The wait stays inside the try, so the server keeps answering until the list shows.
            Screens.waitFor(() -> appList().getVisibility() == View.VISIBLE);
        }
        assertEquals(2, appList().getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) appList().getLayoutManager()).getSpanCount());
        assertFalse(shown(R.id.no_internet));
    }

    @Test
    public void offlineItReadsTheCachedExitJsonWhoseStatusDecides() {
        Screens.online(false);
        // Every "true" in the JSON becomes "false"; only status holds that value, so this cache
        // has apps but status false, and the list stays hidden.
        AppConfig.setCachedJson(RuntimeEnvironment.getApplication(), "exit_json", PromotionServer.JSON.replace("true", "false"));
        open();
        Screens.connectivityChanged();
        assertEquals(View.GONE, appList().getVisibility());

        // A cache with no status and an empty data array also hides the list, and unlike an empty
        // cache it does not bring up the exit dialog.
        AppConfig.setCachedJson(exit, "exit_json", "{\"data\":[]}");
        Screens.connectivityChanged();
        assertEquals(View.GONE, appList().getVisibility());
        assertFalse(shown(R.id.exit_dialog));

        // With status true, the two cached apps fill the list, and ac_link is copied into
        // AppConfig.acLink.
        AppConfig.setCachedJson(exit, "exit_json", PromotionServer.JSON);
        Screens.connectivityChanged();
        assertEquals(2, appList().getAdapter().getItemCount());
        assertTrue(shown(R.id.rvApplist));
        assertEquals("https://example.org/account", AppConfig.acLink);
    }

    @Test
    public void offlineWithNothingCachedItShowsTheExitDialog() {
        Screens.online(false);
        open();
        Screens.connectivityChanged();
        assertTrue(shown(R.id.exit_dialog));
        // With nothing cached, the space view shows as well as the dialog.
        assertTrue(shown(R.id.exit_space));
    }

    @Test
    public void yesThanksTheUserAndEndsTheApp() {
        open();
        exit.findViewById(R.id.exit_yes).performClick();
        assertTrue(exit.isFinishing());
        S_ThankyouActivity thanks = Screens.next(exit);
        assertFalse(thanks.isFinishing());
        // The thank-you screen stays open at first and finishes itself once 1500 ms of main-thread
        // time have passed.
        Screens.idleFor(1500);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void noReturnsHome() {
        open();
        exit.findViewById(R.id.exit_no).performClick();
        assertTrue(exit.isFinishing());
        // No only finishes the screen and starts nothing.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void moreOpensTheAccountLinkOrSaysItCannot() {
        Screens.online(true);
        open();
        exit.findViewById(R.id.exit_more).performClick();
        // acLink is null after freshProcess, so more only shows this toast, matched to the exact
        // text.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());

        AppConfig.acLink = "https://example.org/account";
        exit.findViewById(R.id.exit_more).performClick();
        // Once a link is set, the same click opens it with an ACTION_VIEW intent.
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/account", view.getDataString());
    }

    @Test
    public void backShowsTheExitDialog() {
        open();
        assertFalse(shown(R.id.exit_dialog));
        // Back shows the dialog instead of leaving.
        exit.onBackPressed();
        assertTrue(shown(R.id.exit_dialog));
        assertFalse(exit.isFinishing());
    }

    @Test
    public void theReceiverRefreshesOnlyWhileTheScreenIsInFront() {
        Screens.online(false);
        ActivityController<S_ExitActivity> controller = Robolectric.buildActivity(S_ExitActivity.class).setup();
        exit = controller.get();
        // The broadcast sent while paused changes nothing, and the same broadcast after resume
        // shows the dialog.
        controller.pause();
        Screens.connectivityChanged();
        assertFalse(shown(R.id.exit_dialog));
        controller.resume();
        Screens.connectivityChanged();
        assertTrue(shown(R.id.exit_dialog));
    }
}
