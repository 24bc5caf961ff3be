package jsonio;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Stand-in for the JSON-writable type of the ads SDK (obfuscated, not public API), under the name
 * the decompiled app/ads/bridge/AdResponse.java implements.
 */
public interface JsonSerializable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
