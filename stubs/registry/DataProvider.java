package registry;

import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;

/**
 * Stand-in for ThreeTenABP's zone rules data source, under the name the decompiled
 * app/assets/AssetLoadTask.java builds from its asset stream: the served TZDB provider, which
 * reads the whole stream in its constructor.
 */
public final class DataProvider {
    public final TzdbZoneRulesProvider provider;

    public DataProvider(InputStream stream) {
        this.provider = new TzdbZoneRulesProvider(stream);
    }
}
