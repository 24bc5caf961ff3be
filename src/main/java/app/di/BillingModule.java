package app.di;

import android.content.Context;

import javax.inject.Singleton;

import app.billing.BillingEntitlements;
import app.billing.verify.PurchaseVerifier;
import billing.AdRemovalManager;
import dagger.Module;
import dagger.Provides;

/** Purchases: one manager for the app, verifying with the server and granting in the preferences. */
@Module
public abstract class BillingModule {

    @Provides
    @Singleton
    static AdRemovalManager adRemovalManager(Context context, UserPreferences preferences) {
        return new AdRemovalManager(context, new PurchaseVerifier(), new BillingEntitlements(preferences));
    }
}
