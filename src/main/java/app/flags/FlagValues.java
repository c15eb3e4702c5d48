package app.flags;

/**
 * The feature switches that FeatureFlags reads.
 */
public interface FlagValues {
   /**
    * Each value is read through this interface, so an implementation can answer differently per
    * call.
    */
   boolean isSplashEnabled();

   boolean isAdsEnabled();

   boolean isPremiumEnabled();

   boolean isSaveEnabled();

   boolean isShareEnabled();

   boolean isExportEnabled();
}
