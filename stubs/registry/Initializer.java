package registry;

import org.threeten.bp.zone.ZoneRulesInitializer;

/**
 * Stand-in for ThreeTenABP's zone rules initializer base, under the name the decompiled
 * app/assets/AssetLoadTask.java extends: ThreeTen calls initializeProviders once, on first use of
 * the zone rules, and that runs the subclass's initialize().
 */
public abstract class Initializer extends ZoneRulesInitializer {
    public abstract void initialize();

    @Override
    protected void initializeProviders() {
        initialize();
    }
}
