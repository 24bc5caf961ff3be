package registry;

import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Stand-in for ThreeTen's zone rules registry, under the name the decompiled
 * app/assets/AssetLoadTask.java registers its data with: hands the provider to the served
 * ZoneRulesProvider.registerProvider.
 */
public final class Registry {
    private Registry() {
    }

    public static void register(DataProvider source) {
        ZoneRulesProvider.registerProvider(source.provider);
    }
}
