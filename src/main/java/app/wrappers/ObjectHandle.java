package app.wrappers;

/**
 * Carries an object to the task manager, which unwraps it.
 */
public final class ObjectHandle {
   private final Object object;

   private ObjectHandle(Object object) {
      this.object = object;
   }

   /**
    * Wraps the given reference as is, null included, so get returns that same object.
    */
   public static ObjectHandle wrap(Object object) {
      return new ObjectHandle(object);
   }

   public Object get() {
      return object;
   }
}
