package app.flags;

final class ProviderUtils {
   private ProviderUtils() {
   }

   /** A provider that always gives the same value. */
   static <T> ValueProvider<T> of(final T value) {
      // Every call returns the same reference that was passed in, not a copy of it.
      return () -> value;
   }

   /** A provider that asks the given one again on every call, caching nothing. */
   static <T> ValueProvider<T> wrap(final ValueProvider<T> provider) {
      // The result is a new provider, but each get still goes to the wrapped one, so its changes
      // show at once.
      return () -> provider.get();
   }
}
