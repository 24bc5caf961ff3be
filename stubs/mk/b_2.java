package mk;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.TemporalQuery;

/**
 * Stand-in for ThreeTen's DateTimeFormatter under the obfuscated name the decompiled
 * app/network2/CallaTraFetcher.kt calls: the ISO date-time formatter as j, and parse(text, query)
 * as c, handed on to org.threeten.bp.format.DateTimeFormatter.
 */
public final class b_2 {
    public static final b_2 j = new b_2(DateTimeFormatter.ISO_DATE_TIME);

    private final DateTimeFormatter formatter;

    private b_2(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public <T> T c(CharSequence text, TemporalQuery<T> query) {
        return formatter.parse(text, query);
    }
}
