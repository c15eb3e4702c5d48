/*
 * Drives the app from its launcher through the splash screens, home and the tree picker into the
 * collage editor. It uses Screens helpers to advance the looper clock, follow each newly started
 * activity and save a screenshot of each screen. The steps are timed so that each next screen has
 * been started before Screens.next looks for it.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage;

import android.app.Activity;
import android.widget.GridView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.SplashExit.activities.S_SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher in Robolectric, lets its 4 s pass, and writes what
 * each screen on the way in shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Screens.connectivityIsSticky();
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        Screens.idleFor(2500);
        Screens.capture(splash, "1_splash");
        // Together with the 2500 ms above, this makes up the 4 s the splash waits before the next
        // screen is taken.
        Screens.idleFor(1500);
        Activity first = Screens.next(splash);
        Screens.idleFor(500);
        Screens.capture(first, "2_first_splash");
        first.findViewById(R.id.ll_getstart).performClick();
        Activity home = Screens.next(first);
        Screens.idleFor(500);
        Screens.capture(home, "3_home");
        home.findViewById(R.id.iv_start).performClick();
        Activity picker = Screens.next(home);
        Screens.capture(picker, "4_tree_picker");
        GridView trees = picker.findViewById(R.id.grid);
        // Position 19 is the last entry of EveryCollageTest's layout list, so the editor opens on
        // the eight-slot "8_1" tree.
        trees.performItemClick(trees.getChildAt(19), 19, 19);
        Activity editor = Screens.next(picker);
        Screens.idleFor(500);
        Screens.capture(editor, "5_collage_editor");
    }
}
