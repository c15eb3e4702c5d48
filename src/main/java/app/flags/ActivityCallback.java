package app.flags;

import android.app.Activity;

/**
 * Receives the activity that a LaunchActivityTask was made for, with the task's argument.
 */
public interface ActivityCallback {
   /**
    * Called with the activity unwrapped from an ObjectHandle and the argument unchanged.
    */
   void onActivity(Activity activity, Object argument);
}
