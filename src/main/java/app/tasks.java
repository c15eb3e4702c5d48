package app;

import android.app.Activity;

import app.flags.ActivityCallback;
import app.wrappers.ObjectHandle;

/**
 * Holds the task manager. Tasks are its inner PendingTask class, so each belongs to one instance.
 */
public class tasks {
   /**
    * Each tasks instance has its own manager, and PendingTask, as an inner class, needs that
    * instance to be created.
    */
   public final Manager manager = new Manager();

   /** A task that carries an argument and runs once it is due. */
   public abstract class PendingTask implements Runnable {
      /**
       * Public and mutable, so whatever runs the task reads the value current at that moment.
       */
      public Object taskArgument;
   }

   /** Whoever owns tasks: outer is the instance whose manager runs them. */
   public static class TaskOwner {
      public final tasks outer;

      public TaskOwner(tasks outer) {
         this.outer = outer;
      }
   }

   public static class Manager {
      /** Hands the wrapped activity and the argument to the callback. */
      public void notifyActivity(ObjectHandle activity, ActivityCallback callback, Object argument) {
         // The handle must wrap an Activity, or this cast throws ClassCastException before the
         // callback runs.
         callback.onActivity((Activity) activity.get(), argument);
      }
   }
}
