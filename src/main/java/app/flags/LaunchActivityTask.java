/*
 * A deferred task that, when run, reports the stored activity, wrapped in an ObjectHandle,
 * together with its callback and taskArgument to the manager of the owner's outer object.
 */
package app.flags;

import android.app.Activity;

import app.tasks.PendingTask;
import app.tasks.TaskOwner;
import app.wrappers.ObjectHandle;

final class LaunchActivityTask extends PendingTask {
   private final TaskOwner owner;
   private final Activity activity;
   private final ActivityCallback callback;

   LaunchActivityTask(TaskOwner owner, Activity activity, ActivityCallback callback) {
      // Qualified superclass call: owner.outer becomes PendingTask's enclosing instance.
      owner.outer.super();
      this.owner = owner;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.owner.outer.manager.notifyActivity(ObjectHandle.wrap(this.activity), this.callback, taskArgument);
   }
}
