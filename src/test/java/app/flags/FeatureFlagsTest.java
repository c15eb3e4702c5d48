/*
 * Robolectric tests for FeatureFlags and LaunchActivityTask. The first test pins FeatureFlags'
 * static accessors: premium off, every other flag on. The second checks that running a
 * LaunchActivityTask passes its callback the activity it was built with and the object set in its
 * taskArgument field, both as the same instances.
 */
package app.flags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {
   @Test
   public void staticAccessorsGiveThisAppsValues() {
      assertTrue(FeatureFlags.isSplashEnabled());
      assertTrue(FeatureFlags.isAdsEnabled());
      assertFalse(FeatureFlags.isPremiumEnabled());
      assertTrue(FeatureFlags.isSaveEnabled());
      assertTrue(FeatureFlags.isShareEnabled());
      assertTrue(FeatureFlags.isExportEnabled());
   }

   @Test
   public void launchTaskHandsItsActivityAndArgumentToTheCallback() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      // A two-element array lets the lambda record what it receives, since a lambda can only
      // capture effectively final locals.
      Object[] received = new Object[2];
      LaunchActivityTask task = new LaunchActivityTask(new tasks.TaskOwner(new tasks()), activity,
            (a, argument) -> {
               received[0] = a;
               received[1] = argument;
            });
      Object argument = new Object();
      task.taskArgument = argument;

      task.run();

      assertSame(activity, received[0]);
      assertSame(argument, received[1]);
   }
}
