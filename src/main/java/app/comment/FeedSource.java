/*
 * Pairs each feed source with a label string resource and a maximum item count.
 */
package app.comment;

import com.fenbevex.app.R;

public enum FeedSource
{
    /**
     * RSS alone stores -1 here; trending and new both store 20.
     */
    RSS(R.string.public_source_rss, -1L),
    TRENDING(R.string.public_source_trending, 20L),
    NEW(R.string.public_source_new, 20L);

    public final int labelRes;

    public final long maxItems;

    FeedSource(int labelRes, long maxItems) {
        this.labelRes = labelRes;
        this.maxItems = maxItems;
    }
}
