package kk;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.TemporalQuery;

/**
 * Stand-in for ThreeTen's ZonedDateTime under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt reads: its FROM query as i, the served ZonedDateTime.FROM.
 */
public final class m_2 {
    public static final TemporalQuery<ZonedDateTime> i = ZonedDateTime.FROM;

    private m_2() {
    }
}
