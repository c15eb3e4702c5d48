/*
 * Follows the launch path through three screens. The launcher screen ignores back, then finishes
 * after four seconds of main-thread time and starts the first splash. That splash's get-started
 * view starts the home screen and finishes the splash. Screens.next turns each started intent into
 * a running activity, so the chain can be followed one step at a time.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_FirstSplashActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_SecondSplashActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void theLauncherLeadsToTheFirstSplashAndGetStartedToHome() {
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        // Back is pressed before any time passes, so the screen must still be open after it;
        // idleFor(4000) then moves the main looper's clock on by 4000 ms, and the screen has
        // finished by then.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        Screens.idleFor(4000);
        assertTrue(splash.isFinishing());
        Activity first = Screens.next(splash);
        assertTrue(first instanceof S_FirstSplashActivity);

        // The click must both start the home screen and finish the first splash, so going back
        // from home does not return here.
        first.findViewById(R.id.ll_getstart).performClick();
        assertTrue(Screens.next(first) instanceof S_SecondSplashActivity);
        assertTrue(first.isFinishing());
    }
}
