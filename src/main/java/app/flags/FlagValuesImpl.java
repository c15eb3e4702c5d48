package app.flags;

/**
 * The values this app has. Premium is off: there is no purchase.
 */
final class FlagValuesImpl implements FlagValues {
   /**
    * Every switch here returns a constant, so asking again never changes the answer.
    */
   @Override
   public boolean isSplashEnabled() {
      return true;
   }

   @Override
   public boolean isAdsEnabled() {
      return true;
   }

   @Override
   public boolean isPremiumEnabled() {
      // Only this switch is off, so any premium-only path stays off.
      return false;
   }

   @Override
   public boolean isSaveEnabled() {
      return true;
   }

   @Override
   public boolean isShareEnabled() {
      return true;
   }

   @Override
   public boolean isExportEnabled() {
      return true;
   }
}
