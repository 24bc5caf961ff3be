package app.signin2;

/** Implemented by the screen component and cast to in BaseBottomSheet.onAttach. */
public interface PremiumMarketingSheetInjector {
    void inject(PremiumMarketingSheet premiumMarketingSheet);
}
