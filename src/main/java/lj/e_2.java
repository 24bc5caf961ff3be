/*
 * Combines Decoder and CompositeDecoder and adds accessors for a JsonElement and a Json instance.
 */
package lj;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import org.jetbrains.annotations.NotNull;

public interface e_2 extends Decoder, CompositeDecoder
{
    @NotNull
    JsonElement h();

    @NotNull
    Json u();
}
