/*
 * Exposes app feature switches as static boolean getters backed by one shared instance. Each
 * getter calls instance.get(), which asks the wrapped provider for the current FlagValues, built
 * by default from FlagValuesImpl.
 */
package app.flags;

public final class FeatureFlags implements ValueProvider<FlagValues> {
   /**
    * Created when the class loads, through the public constructor.
    */
   private static FeatureFlags instance = new FeatureFlags();
   private final ValueProvider<FlagValues> provider;

   public FeatureFlags() {
      this(ProviderUtils.of(new FlagValuesImpl()));
   }

   private FeatureFlags(ValueProvider<FlagValues> provider) {
      // Every read goes through the provider returned by ProviderUtils.wrap, not the one passed
      // in.
      this.provider = ProviderUtils.wrap(provider);
   }

   public static boolean isSplashEnabled() {
      return instance.get().isSplashEnabled();
   }

   public static boolean isAdsEnabled() {
      return instance.get().isAdsEnabled();
   }

   public static boolean isPremiumEnabled() {
      return instance.get().isPremiumEnabled();
   }

   public static boolean isSaveEnabled() {
      return instance.get().isSaveEnabled();
   }

   public static boolean isShareEnabled() {
      return instance.get().isShareEnabled();
   }

   public static boolean isExportEnabled() {
      return instance.get().isExportEnabled();
   }

   @Override
   public final FlagValues get() {
      return this.provider.get();
   }
}
