package app.ads.bridge;

import java.net.HttpURLConnection;

/**
 * Stand-in for the connection hook of the ads SDK (obfuscated, not public API), under the name the
 * decompiled app/util2/CommonUtil.java lets adjust a connection before it opens.
 */
public interface ConnectionConfigurer {
    void configure(HttpURLConnection connection);
}
